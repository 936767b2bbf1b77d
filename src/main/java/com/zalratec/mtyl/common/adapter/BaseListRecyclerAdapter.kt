/*
 * Adapts a caller-supplied ArrayList into RecyclerView rows of one layout. onCreateViewHolder
 * inflates getLayoutId() into a ListViewHolder, and onBindViewHolder passes the row's item to
 * convert and then to onConvert. Row clicks and long clicks go from the holder's own view
 * listeners, through forwarders, to whichever listener the adapter holds at that moment. The list
 * and the two listeners are the shared state. The methods that replace or grow the list differ in
 * whether they notify the RecyclerView, so callers of setDataList and clear must notify it
 * themselves.
 */
package com.zalratec.mtyl.common.adapter

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * 单item类型 封装的适配器
 */
abstract class BaseListRecyclerAdapter<D>(dataList: ArrayList<D>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Same rules as BaseRecyclerAdapter: the list is shared by reference and listeners are read
     * when a row is clicked.
     */
    private var dataList = dataList
    private var onItemClickListener: OnItemClickListener? = null
    private var onItemLongClickListener: OnItemLongClickListener? = null

    // 设置数据列表
    fun setDataList(dataList: ArrayList<D>) {
        // Swaps the list without a notify call, unlike setData, so the RecyclerView keeps the old
        // item count until the caller notifies it.
        this.dataList = dataList
    }

    fun getDataList():ArrayList<D>{
        return dataList
    }
    // 绑定数据
    abstract fun convert(helper: ListViewHolder, item: D)
    // 获取布局id
    abstract fun getLayoutId(): Int

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because createItemViewHolder returns a ListViewHolder, even when a
        // subclass overrides it.
        bindViewHolder(holder as ListViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    fun getOnItemClickListener(): OnItemClickListener? {
        return onItemClickListener
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    fun setOnItemLongClickListener(listener: OnItemLongClickListener?) {
        onItemLongClickListener = listener
    }

    fun getOnItemLongClickListener(): OnItemLongClickListener? {
        return onItemLongClickListener
    }

    open fun createItemViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(getLayoutId(), parent, false)
        // Each holder looks up the adapter's listeners at click time, so a listener set later also
        // reaches holders that already exist.
        return ListViewHolder(
            view,
            object : OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    onItemClickListener?.onItemClick(view, position)
                }
            },
            object : OnItemLongClickListener {
                override fun onItemLongClick(view: View, position: Int) {
                    onItemLongClickListener?.onItemLongClick(view, position)
                }
            }
        )
    }

    open fun bindViewHolder(holder: ListViewHolder, position: Int) {
        // convert runs before onConvert on each bind, so onConvert can adjust what convert set;
        // onConvert is the only hook that receives the position.
        convert(holder, dataList[position])
        onConvert(holder, dataList[position], position)
    }

    open fun onConvert(holder: ListViewHolder, item: D, position: Int) {
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Has the same effect as setOnItemClickListener, except that it takes a non-null value and so
     * cannot clear the listener.
     */
    fun registerOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    fun registerOnItemLongClickListener(listener: OnItemLongClickListener) {
        onItemLongClickListener = listener
    }

    // 添加数据，一次性
    open fun addData(dataList: List<D>) {
        this.dataList.addAll(dataList)
        // Every row is redrawn, even though only the appended rows are new.
        notifyDataSetChanged()
    }

    open fun setData(dataList: ArrayList<D>) {
        this.dataList = dataList
        notifyDataSetChanged()
    }

    /**
     * 通用ViewHolder
     */
    class ListViewHolder(val rootView: View, var mOnItemClickListener: OnItemClickListener?, var mOnItemLongClickListener: OnItemLongClickListener?) : RecyclerView.ViewHolder(rootView), View.OnClickListener,
        View.OnLongClickListener {
        /**
         * Caches views by id for each holder, so a recycled row reuses the lookups made during
         * earlier binds.
         */
        private val views: SparseArray<View> = SparseArray()

        init {
            rootView.setOnClickListener(this)
            rootView.setOnLongClickListener(this)
        }

        fun <T : View> findView(id: Int): T {
            //从缓存中取出View
            var view: View? = views.get(id)
            if (view == null) {
                view = rootView.findViewById(id)
                views.put(id, view)
            }
            // The cast to T is unchecked, so the caller's type argument must match the view's real
            // class.
            return view as T
        }

        val context: Context
            get() = rootView.context

        override fun onClick(v: View) {
            // Reports the layoutPosition at click time, which follows rows that moved since the
            // last bind.
            mOnItemClickListener?.onItemClick(v, layoutPosition)
        }

        override fun onLongClick(v: View): Boolean {
            mOnItemLongClickListener?.onItemLongClick(v, layoutPosition)
            // Returning true consumes the long press even when no listener is set, so no ordinary
            // click follows it.
            return true
        }
    }

    fun getItem(position: Int): D {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return dataList[position]
    }

    fun clear() {
        // Empties the shared list without notifying, so the RecyclerView must be told before its
        // next layout.
        dataList.clear()
    }

    // 监听
    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    interface OnItemLongClickListener {
        fun onItemLongClick(view: View, position: Int)
    }
}
