/*
 * Adapts a caller-supplied ArrayList into RecyclerView rows of one layout, with per-row view
 * lookup and click forwarding. onCreateViewHolder inflates getLayoutId() into a GenericViewHolder.
 * onBindViewHolder calls convert, which by default calls bindItem, and then onConvert, which by
 * default calls bindItemAt, so a subclass can fill its rows by overriding either pair. Clicks on a
 * row's root view go to the holder, then through forwarders built in createItemViewHolder to the
 * adapter's current listeners. The list and both listeners are public and mutable, and the list is
 * shared with callers.
 */
package com.zalratec.mtyl.common.adapter

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * 超级适配器，继承于RecyclerView的适配器
 */
abstract class BaseRecyclerAdapter<D>(dataList: ArrayList<D>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The list is held by reference, so changes the caller makes to it show up here without a
     * notify call.
     */
    // 数据列表: setting it swaps the list without notifying, so the caller must call a notify
    // method before the next layout pass.
    var dataList = dataList
    var onItemClickListener: OnItemClickListener? = null
    var onItemLongClickListener: OnItemLongClickListener? = null
    // 必须重写，绑定数据 (here or in bindItem)
    open fun convert(helper: GenericViewHolder, item: D) {
        // A subclass that overrides convert without calling super skips bindItem.
        bindItem(helper, item)
    }

    open fun bindItem(holder: GenericViewHolder, item: D) {
    }
    abstract fun getLayoutId(): Int

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because createItemViewHolder returns a GenericViewHolder.
        bindViewHolder(holder as GenericViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    open fun createItemViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(getLayoutId(), parent, false)
        // Each holder looks up the adapter's listeners at click time, so a listener registered
        // later also reaches holders that already exist.
        return GenericViewHolder(
            view,
            OnItemClickListener { v, position -> onItemClickListener?.onItemClick(v, position) },
            object : OnItemLongClickListener {
                override fun onItemLongClick(view: View, position: Int) {
                    onItemLongClickListener?.onItemLongClick(view, position)
                }
            }
        )
    }

    open fun bindViewHolder(holder: GenericViewHolder, position: Int) {
        convert(holder, dataList[position])
        // onConvert runs after convert, so position-based changes made there take precedence over
        // what convert set.
        onConvert(holder, dataList[position], position)
    }

    open fun onConvert(holder: GenericViewHolder, item: D, position: Int) {
        bindItemAt(holder, item, position)
    }

    open fun bindItemAt(holder: GenericViewHolder, item: D, position: Int) {
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    fun registerOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    fun registerOnItemLongClickListener(listener: OnItemLongClickListener) {
        onItemLongClickListener = listener
    }

    // 添加数据，一次性
    open fun addData(dataList: ArrayList<D>) {
        this.dataList.addAll(dataList)
        // Copies the given elements into the adapter's list, which may be the caller's own list,
        // and then redraws every row.
        notifyDataSetChanged()
    }

    open fun setData(dataList: ArrayList<D>) {
        this.dataList = dataList
        notifyDataSetChanged()
    }

    /**
     * 通用ViewHolder
     */
    class GenericViewHolder(val rootView: View, var mOnItemClickListener: OnItemClickListener?, var mOnItemLongClickListener: OnItemLongClickListener?) : RecyclerView.ViewHolder(rootView), View.OnClickListener,
        View.OnLongClickListener {

        /**
         * Views found by id are kept for each holder, so repeated binds of a recycled row skip the
         * tree search.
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

            return view as T
        }

        fun getView(id: Int): View {
            // Does the same lookup as findView, but returns a plain View so callers need no type
            // argument.
            return findView(id)
        }

        val context: Context
            get() = rootView.context

        override fun onClick(v: View) {
            mOnItemClickListener?.onItemClick(v, layoutPosition)
        }

        override fun onLongClick(v: View): Boolean {
            mOnItemLongClickListener?.onItemLongClick(v, layoutPosition)
            // Returning true consumes the long press, so no ordinary click fires after it, even
            // when no listener is set.
            return true
        }
    }

    fun getItem2(position: Int): D {
        // Throws IndexOutOfBoundsException for a position outside dataList.
        return dataList[position]
    }

    fun clear() {
        // Does not notify, so the caller must notify before the next layout.
        dataList.clear()
    }

    /**
     * Declared as a fun interface so that createItemViewHolder and callers can pass a lambda.
     */
    fun interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    interface OnItemLongClickListener {
        fun onItemLongClick(view: View, position: Int)
    }
}
