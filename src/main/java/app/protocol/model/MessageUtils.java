/*
 * Builds outgoing YAML texts and reads incoming ones into the model classes. Each format method
 * joins key: value pairs with newlines by string concatenation. Each parse method goes through
 * loadAs, which checks every node's tag against a fixed set of standard tags before binding the
 * text, by key name, to the public fields of the requested class. Every parse builds a new Yaml.
 */
package app.protocol.model;

import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;
import org.yaml.snakeyaml.nodes.MappingNode;
import org.yaml.snakeyaml.nodes.Node;
import org.yaml.snakeyaml.nodes.NodeTuple;
import org.yaml.snakeyaml.nodes.SequenceNode;
import org.yaml.snakeyaml.nodes.Tag;

import java.io.StringReader;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Set;

public class MessageUtils {
    public static int VERSION_ONE = 1;
    public static int VERSION_TWO = 2;

    /**
     * Only these core tags pass checkTags; any other, such as a tag naming a Java class, makes it
     * throw before any object is built. MERGE admits << merge keys.
     */
    private static final Set<Tag> STANDARD_TAGS = new HashSet<Tag>(Arrays.asList(
            Tag.STR, Tag.INT, Tag.FLOAT, Tag.BOOL, Tag.NULL, Tag.MAP, Tag.SEQ,
            Tag.TIMESTAMP, Tag.BINARY, Tag.MERGE));

    /**
     * Parses the text twice: compose builds only the node graph, so the tag check sees every node
     * before loadAs parses the string again and creates objects. A YAMLException from either step
     * reaches the caller.
     */
    private static <T> T loadAs(String value, Class<T> type) {
        Yaml yaml = new Yaml();
        // An identity set counts a node as seen only if it is the same object, so a node shared
        // through an alias is checked once and a self-referencing anchor cannot recurse forever.
        checkTags(yaml.compose(new StringReader(value)),
                Collections.newSetFromMap(new IdentityHashMap<Node, Boolean>()));
        return yaml.loadAs(value, type);
    }

    /**
     * Depth-first; a null or already-seen node ends the branch. Scalars have no children, so only
     * sequence items and mapping keys and values are followed.
     */
    private static void checkTags(Node node, Set<Node> seen) {
        if (node == null || !seen.add(node)) {
            return;
        }
        if (!STANDARD_TAGS.contains(node.getTag())) {
            throw new YAMLException("Unsupported tag: " + node.getTag());
        }
        if (node instanceof SequenceNode) {
            for (Node child : ((SequenceNode) node).getValue()) {
                checkTags(child, seen);
            }
        } else if (node instanceof MappingNode) {
            for (NodeTuple tuple : ((MappingNode) node).getValue()) {
                checkTags(tuple.getKeyNode(), seen);
                checkTags(tuple.getValueNode(), seen);
            }
        }
    }

    public static CodecSettings parseCodecSettings(String value) {
        return loadAs(value, CodecSettings.class);
    }

    public static EmptyMessage parseEmptyMessage(String value) {
        return loadAs(value, EmptyMessage.class);
    }


    public static String formatServerVersion(String serverVersion, int codecSupport) {
        return "serverVersion: " + serverVersion + "\n" +
                "codecSupport: " + codecSupport;
    }

    public static String formatCheckVersion(String checkVersion) {
        return "checkVersion: " + checkVersion;
    }

    public static String formatStart(boolean start, String remoteIp, int encoderCodecType) {
        return "start: " + start + "\n" +
                "remoteIp: " + remoteIp + "\n" +
                "encoderCodecType: " + encoderCodecType;
    }

    public static String formatDecoderStatus(boolean decoderStatus) {
        return "decoderStatus: " + decoderStatus;
    }

    public static String formatSendData(boolean sendData) {
        return "sendData: " + sendData;
    }

    public static String formatServer(long server) {
        return "server: " + server;
    }

    /**
     * Values go in unquoted, one key per line: formatSetWH(true, 1280, 720) gives setWH: true,
     * frameWidth: 1280 and frameHeight: 720 on three lines.
     */
    public static String formatSetWH(boolean setWH, int frameWidth, int frameHeight) {
        return "setWH: " + setWH + "\n" +
                "frameWidth: " + frameWidth + "\n" +
                "frameHeight: " + frameHeight;
    }

    public static String formatDog(long dog) {
        return "dog: " + dog;
    }

    /**
     * A null errMsg is concatenated as the text null, which a YAML reader takes as a null value.
     */
    public static String formatBye(boolean bye, int errCode, String errMsg) {
        return "bye: " + bye + "\n" +
                "errCode: " + errCode + "\n" +
                "errMsg: " + errMsg;
    }

    public static String formatClient(long client) {
        return "client: " + client;
    }

    public static StatusMessage parseStatusMessage(String data) {
        return loadAs(data, StatusMessage.class);
    }

    public static HeartbeatMessage parseHeartbeatMessage(String data) {
        return loadAs(data, HeartbeatMessage.class);
    }

    public static SizeMessage parseSizeMessage(String data) {
        return loadAs(data, SizeMessage.class);
    }

    public static DataStatusMessage parseDataStatusMessage(String data) {
        return loadAs(data, DataStatusMessage.class);
    }

    public static ErrorMessage parseErrorMessage(String data) {
        return loadAs(data, ErrorMessage.class);
    }

    public static ServerInfo2 parseServerInfo(String data) {
        return loadAs(data, ServerInfo2.class);
    }
}
