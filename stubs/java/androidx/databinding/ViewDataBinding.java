// Stand-in for the data-binding runtime's ViewDataBinding (androidx.databinding:databinding-runtime, not
// served here). BaseRecyclerViewAdapterHelper's BaseViewHolder names it in a method signature, so the
// class must load when EventBus inspects a view holder that registers itself; the app binds no data.
package androidx.databinding;

public abstract class ViewDataBinding {
}
