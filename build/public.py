"""Pins the numbers of the hand-written resource tables in src/main/java (app.res.ResourceIds,
StringResources, DrawableRes2, AnimRes, ...): writes OUT/values/public.xml with every id of the
tables (and OUT/values/ids.xml defining them) and the other names only where a res folder given
defines them, so that aapt's R gives each name the number the tables hold.
Usage: public.py OUT RES [-S RES ...]"""
import os, re, sys

# aapt1 must give attr the first type (0x01), so the anim table (0x7f01....) can't be pinned;
# the code only hands those numbers to overridePendingTransition.
TYPES = {0x03: 'array', 0x08: 'drawable', 0x09: 'id', 0x0d: 'menu', 0x10: 'raw', 0x11: 'string'}
FIELD = re.compile(r'\b([A-Za-z_]\w*)\s*=\s*(21\d{8})\s*;')

out, dirs = sys.argv[1], [d for d in sys.argv[2:] if d != '-S']
pinned = {}
for root, _, files in os.walk('src/main/java'):
    for f in files:
        if f.endswith('.java'):
            for name, value in FIELD.findall(open(os.path.join(root, f), encoding='utf-8').read()):
                value = int(value)
                if value >> 24 == 0x7f and (value >> 16) & 0xff in TYPES:
                    pinned[(TYPES[(value >> 16) & 0xff], name)] = value

defined = set()
VALUE = re.compile(r'<(string|drawable|item|array|string-array|integer-array)\b[^>]*?\bname="([^"]+)"(?:[^>]*?\btype="(\w+)")?')
for d in dirs:
    if not os.path.isdir(d):
        continue
    for sub in os.listdir(d):
        kind = sub.split('-')[0]
        for f in os.listdir(os.path.join(d, sub)):
            if kind == 'values':
                for tag, name, typ in VALUE.findall(open(os.path.join(d, sub, f), encoding='utf-8').read()):
                    typ = typ or {'item': '', 'string-array': 'array', 'integer-array': 'array'}.get(tag, tag)
                    defined.add((typ, name))
            else:
                defined.add((kind, f.split('.')[0]))

os.makedirs(os.path.join(out, 'values'), exist_ok=True)
with open(os.path.join(out, 'values', 'public.xml'), 'w') as p, open(os.path.join(out, 'values', 'ids.xml'), 'w') as i:
    p.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    i.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for (typ, name), value in sorted(pinned.items(), key=lambda e: e[1]):
        if typ == 'id':
            i.write('  <item type="id" name="%s"/>\n' % name)
        elif (typ, name) not in defined:
            continue
        p.write('  <public type="%s" name="%s" id="0x%08x"/>\n' % (typ, name, value))
    p.write('</resources>\n')
    i.write('</resources>\n')
