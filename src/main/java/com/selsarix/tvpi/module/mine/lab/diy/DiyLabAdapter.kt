/*
 * Binds an in-memory list of applets to grid cells, loading each icon by URL and showing its name.
 * A tap opens the item's url through RouteUtils. A long press shows a popup menu; choosing an
 * entry deletes the item from the repository and the local list, then notifies the listener. The
 * activity fills the list through replaceFunctions.
 */
package com.selsarix.tvpi.module.mine.lab.diy

import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.res.LayoutRes
import app.res.MenuRes
import app.res.ResourceIds
import com.selsarix.publib.base.GlideHelper
import com.selsarix.tvpi.util.RouteUtils
import com.makeramen.roundedimageview.RoundedImageView
import java.util.LinkedList

class DiyLabAdapter : RecyclerView.Adapter<DiyLabAdapter.DiyLabViewHolder>() {
    /**
     * Set by the activity; called only after a delete.
     */
    var listener: OnFunctionClickListener? = null
    /**
     * replaceFunctions changes the contents in place, so this reference never changes.
     */
    val functions: MutableList<DiyLabFunctionBean> = LinkedList()

    override fun getItemCount(): Int {
        return functions.size
    }

    fun replaceFunctions(list: List<DiyLabFunctionBean>) {
        functions.clear()
        functions.addAll(list)
        // The whole list changed, so every row is rebound.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiyLabViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(
                LayoutRes.item_function_lab,
                parent, false
            )
        return DiyLabViewHolder(view)
    }

    override fun onBindViewHolder(holder: DiyLabViewHolder, position: Int) {
        // Guards against a position outside the current list.
        if (position < 0 || position >= functions.size) {
            return
        }
        //加载图标
        GlideHelper.withContext(holder.itemView.context)
            .load(functions[position].icon)
            .centerCrop()
            .into(holder.icon)

        //小程序名称
        holder.nameView.text = functions[position].name

        //普通点击事件
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            // Uses the position captured at bind time, which the range rebind after a delete keeps
            // current.
            override fun onClick(v: View) {
                Log.d(
                    "SmartLab",
                    "diy lab onClick : " + functions[position]
                )
                RouteUtils.openUrl(holder.itemView.context, functions[position].url)
            }
        })

        //长按删除事件
        holder.itemView.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View): Boolean {
                val context = v.context
                val menu = PopupMenu(context, v)
                menu.getMenuInflater().inflate(
                    MenuRes.activity_test_diy_lab_menu,
                    menu.menu
                )
                // The handler does not check which item was chosen, so every menu entry deletes.
                menu.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
                    override fun onMenuItemClick(
                        item: MenuItem
                    ): Boolean {
                        // The bean is read before removeAt so the repository and listener get the
                        // removed item.
                        val bean = functions[position]
                        DiyLabRepository.removeFunction(bean)
                        functions.removeAt(position)
                        // Example: with 4 items and position 1, the list drops to 3 and the next
                        // line rebinds positions 1 to 2.
                        notifyItemRemoved(position)
                        // rebind following items so their captured positions stay valid
                        notifyItemRangeChanged(position, functions.size - position)
                        // Runs after the local list is updated, so the activity only reloads the
                        // count.
                        listener?.onFunctionClick(bean)
                        return true
                    }
                })
                menu.show()
                // Returning true consumes the long press, so the tap handler does not also fire.
                return true
            }
        })
    }

    class DiyLabViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: RoundedImageView = itemView.findViewById(ResourceIds.iv_function)
        val nameView: TextView = itemView.findViewById(ResourceIds.tv_function_name)
    }

    /**
     * 小程序被删除后的回调
     */
    interface OnFunctionClickListener {
        fun onFunctionClick(bean: DiyLabFunctionBean)
    }
}
