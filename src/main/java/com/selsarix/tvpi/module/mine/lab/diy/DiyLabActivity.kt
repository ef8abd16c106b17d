/*
 * Shows a four-column grid of the user-added applets stored by DiyLabRepository, with a title that
 * shows how many there are and a button that opens the add page. The list is read on an IO
 * coroutine in onResume and handed to the main thread, so returning from the add page shows new
 * entries. When the adapter reports a deletion, only the count is read again and the title
 * updated. initView must run in onCreate before any load, because the coroutines write to its
 * lateinit views.
 */
package com.selsarix.tvpi.module.mine.lab.diy

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.res.LayoutRes
import app.res.ResourceIds
import com.selsarix.publib.utils.DisplayUtil
import com.selsarix.smartscreen.utils.DebugLog
import com.selsarix.tvpi.module.mine.lab.TestJumpH5Activity
import com.selsarix.tvpi.module.local.adapter.PictureItemDecoration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import veldatia.runtime.np.NPAppletActivity

/**
 * 自定义小程序名单
 */
class DiyLabActivity : NPAppletActivity() {
    /**
     * Same tag as the adapter and repository logs, so one filter shows all three.
     */
    val TAG = "SmartLab"
    lateinit var titleView: TextView
    lateinit var addButton: Button
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: DiyLabAdapter

    /**
     * 初始化数据
     */
    private fun initData() {
        // loadFunctions queries the database synchronously, so it runs on the IO dispatcher;
        // because this runs on every resume, it replaces the whole adapter list each time.
        lifecycleScope.launch(Dispatchers.IO) {
            //加载数据
            val diyLabList = DiyLabRepository.loadFunctions()
            DebugLog.debug(TAG, "diyLabList=$diyLabList")
            var size = 0
            // The count goes straight into the title; for example 3 stored applets gives a title
            // count of 3.
            size = diyLabList?.size ?: 0

            //显示列表
            lifecycleScope.launch(Dispatchers.Main) {
                titleView.text = "已添加的自定义小程序（${size}）个"
                if (diyLabList != null) {
                    adapter.replaceFunctions(diyLabList)
                }
            }
        }
    }

    /**
     * 初始化布局页面
     */
    private fun initView() {
        titleView = findViewById(ResourceIds.title)

        //初始化自定义列表
        recyclerView = findViewById(ResourceIds.diy_function_list)

        //适配器
        adapter = DiyLabAdapter()
        // Called by the adapter after it has already removed the row, so only the title count is
        // left to update.
        adapter.listener = object : DiyLabAdapter.OnFunctionClickListener {
            override fun onFunctionClick(bean: DiyLabFunctionBean) {
                refreshCount()
            }

        }
        recyclerView.adapter = adapter

        //分4列
        val layoutManager: RecyclerView.LayoutManager = GridLayoutManager(this, 4)
        recyclerView.layoutManager = layoutManager
        // The span count 4 matches the grid columns, with 20dp spacing converted to pixels.
        val decor = PictureItemDecoration(
            4,
            DisplayUtil.dip2px(this, 20f),
            0
        )
        recyclerView.addItemDecoration(decor)

        addButton = findViewById(ResourceIds.add_btn)
        // Added entries appear here once this activity resumes and initData reloads the list.
        addButton.setOnClickListener {
            //跳转到调试页面
            TestJumpH5Activity.start(this, "add")
        }
    }

    /**
     * 刷新小程序数量
     */
    private fun refreshCount() {
        // The count comes from a fresh database read rather than from the adapter, and the list
        // itself is not replaced.
        lifecycleScope.launch(Dispatchers.IO) {
            //仅加载数据
            val diyLabList = DiyLabRepository.loadFunctions()
            var size = 0
            size = diyLabList?.size ?: 0

            //只刷新数量
            lifecycleScope.launch(Dispatchers.Main) {
                titleView.text = "已添加的自定义小程序（${size}）个"
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_test_list_diy_lab)
        // Views are bound once here; filling them is left to onResume.
        initView()
    }

    override fun onResume() {
        super.onResume()
        initData()
    }

    companion object Launcher {
        /**
         * 跳转到自定义小程序名单页面
         */
        fun start(context: Context?) {
            // A null context starts nothing.
            if (context == null) {
                return
            }
            val intent = Intent()
            intent.setClass(context, DiyLabActivity::class.java)
            // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
