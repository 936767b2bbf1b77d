/*
 * Shows a mutable list in a RecyclerView by inflating one data-binding layout per row and binding
 * each element to it. onCreateViewHolder goes through createBindingViewHolder, which inflates
 * getLayoutId(), tags the root with its binding and wraps it in a BindingViewHolder that holds the
 * click listeners set at that moment. onBindViewHolder fetches the binding from the row view, then
 * calls bind (which by default forwards to bindItem), then onBindItem, then executes pending
 * bindings. Listeners should be registered before rows are created, because each holder keeps the
 * references it was given.
 */
package com.zalratec.mtyl.mvvm.common.base

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.zalratec.mtyl.R

/**
 * RecyclerView Adapter基类 (增加DataBinding绑定功能)
 */
abstract class BaseBindingAdapter<D, DB : ViewDataBinding>(
    var items: ArrayList<D>
) :RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Tap callback; position is the holder's layout position when the tap happens.
     */
    interface OnItemClickListener {
        fun onItemClick(v: View, position: Int)
    }

    interface OnItemLongClickListener {
        fun onItemLongClick(v: View, position: Int)
    }

    interface OnCheckedListener {
        fun onCheckedChanged(isChecked: Boolean?)
    }

    /**
     * Only read when a holder is created, so rows built before it is set keep the old value.
     */
    var itemClickListener: OnItemClickListener? = null
    var itemLongClickListener: OnItemLongClickListener? = null
    var checkedListener: OnCheckedListener? = null
    fun registerItemClickListener(listener: OnItemClickListener) {
        this.itemClickListener = listener
    }

    fun registerItemLongClickListener(listener: OnItemLongClickListener) {
        this.itemLongClickListener = listener
    }

    fun registerCheckedListener(listener: OnCheckedListener) {
        this.checkedListener = listener
        println("dd")
    }

    open fun createBindingViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder {
        // viewType is ignored, so every row uses the same layout; parent supplies layout params,
        // while attachToParent is false because RecyclerView attaches the row itself.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            getLayoutId(), parent, false
        )
        // Keeps the binding reachable from the root view under this id for code that only holds
        // the view.
        binding.root.setTag(
            R.id.BaseDBRecyclerViewAdapter_DataBinding_Support,
            binding
        )
        // The current listener values are passed in here, so later calls to the register methods
        // do not reach existing holders.
        return BindingViewHolder(binding.root, itemClickListener, itemLongClickListener)
    }

    open fun bindViewHolder(holder: BindingViewHolder, position: Int) {
        // The non-null assertion depends on the row having been inflated through DataBindingUtil;
        // an override of createBindingViewHolder that inflates a plain view would throw here.
        val binding = DataBindingUtil.getBinding<DB>(holder.itemView)
        bind(binding!!, items[position])
        // Runs after bind, so click or extra setup can rely on the data already being set; both
        // run before executePendingBindings, so their changes reach the views in this pass rather
        // than the next frame.
        onBindItem(holder, binding, items[position], position)
        binding.executePendingBindings()
    }

    //重写这三个不能变动
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createBindingViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindViewHolder(holder as BindingViewHolder, position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    open fun addItems(dataList: ArrayList<D>) {
        // Copies the elements into the current list; dataList itself is not kept.
        this.items.addAll(dataList)
        notifyDataSetChanged()
    }

    /**
     * 替换列表数据源
     */
    open fun replaceItems(dataList: ArrayList<D>) {
        // The caller's list becomes the backing list, so later changes the caller makes to it show
        // up on the next count or bind.
        this.items = dataList
        notifyDataSetChanged()
    }

    fun getItem(position: Int): D {
        return items[position]
    }

    fun clearItems() {
        // Empties the list in place without calling notifyDataSetChanged, unlike addItems and
        // replaceItems.
        items.clear()
    }

    /**
     * 绑定实体类数据 (here or in bindItem)
     */
    open fun bind(binding: DB, item: D) {
        bindItem(binding, item)
    }

    open fun bindItem(binding: DB, item: D) {
    }

    /**
     * 处理click逻辑
     *
     *
     * @param holder       viewholder
     * @param dataBinding  databinding
     * @param item         实体类
     * @param position     列表下标
     */
    open fun onBindItem(holder: BindingViewHolder,
            dataBinding: DB, item: D, position: Int
    ) {
    }

    /**
     * @return 布局
     */


    abstract fun getLayoutId(): Int


    /**
     * Row holder that forwards taps and long presses on the whole row to the adapter's listeners
     * and caches child lookups.
     */
    class BindingViewHolder(
        val rootView: View,
        var clickListener: OnItemClickListener?,
        var longClickListener: OnItemLongClickListener?
    ) : RecyclerView.ViewHolder(rootView), View.OnClickListener, View.OnLongClickListener {
        /**
         * Child views keyed by id, filled lazily by findView.
         */
        private val views = SparseArray<View>()

        init {
            rootView.setOnClickListener(this)
            rootView.setOnLongClickListener(this)
        }

        val context: Context
            get() = rootView.context

        fun getView(id: Int): View {
            return findView(id)
        }

        fun <T : View> findView(id: Int): T {
            var view: View?
            view = views[id]
            // A cached view is returned directly; a null entry counts as a miss, so ids not found
            // are searched again on every call.
            if (view != null) return view as T
            view = rootView.findViewById<View>(id)
            views.put(id, view)
            return view as T
        }

        override fun onClick(v: View) {
            if (clickListener != null) {
                // Read at click time, so it reflects the row's current place in the layout, not
                // the position it had when bound.
                val position = this.layoutPosition
                clickListener!!.onItemClick(v, position)
            }
        }

        override fun onLongClick(v: View): Boolean {
            if (longClickListener != null) {
                val position = this.layoutPosition
                longClickListener!!.onItemLongClick(v, position)
            }
            // Returns true even with no listener, so a long press is always consumed and no tap
            // follows it.
            return true
        }
    }
}
