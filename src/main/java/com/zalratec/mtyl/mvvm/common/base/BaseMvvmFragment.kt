/*
 * Builds an MVVM fragment on BaseFragment: inflates the layout, creates the ViewModel given by the
 * first type argument and routes its events to loading, toast and message handling. onCreateView
 * reads the second type argument to choose between data-binding inflation into binding and plain
 * inflation. onViewCreated runs a fixed order (ViewModel creation, lifecycle and event
 * observation, init, initViews, loadData), so every hook can use viewModel. lazyLoad runs on a
 * resume while needsLoad is true. Both reflective reads use the runtime class's generic
 * superclass, so the concrete fragment is expected to extend this class directly with concrete
 * type arguments.
 */
package com.zalratec.mtyl.mvvm.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zalratec.mtyl.mvvm.common.event.Message2
import java.lang.reflect.ParameterizedType

/**
 * MVVM Fragment基类  带自动注入ViewModel和双向绑定
 *
 * @param VM ViewModel泛型
 * @param DB viewDataBinding泛型（viewDataBingding仅支持单布局文件）
 */
abstract class BaseMvvmFragment<VM : BaseViewModel, DB : ViewDataBinding> : BaseFragment() {
    /**
     * Assigned in initViewModel during onViewCreated; reading it earlier throws.
     */
    protected lateinit var viewModel: VM //绑定的ViewModel
    /**
     * Stays null when DB is ViewDataBinding itself rather than a generated subclass.
     */
    protected var binding: DB? = null

    /**
     * Cleared after the first lazyLoad; a subclass can set it back to true to load again on a
     * later resume.
     */
    protected var needsLoad = true

    /**
     * 加载页面根布局文件
     *
     * @return 根布局文件id
     */
    abstract val layoutId: Int

    /**
     * 创建根布局，DB为具体的ViewDataBinding时通过DataBinding加载
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Index 1 is DB; for a fragment declared with a generated FooBinding it is that class, a
        // strict subtype, so the data-binding branch runs, while plain ViewDataBinding gives a
        // plainly inflated view and a null binding.
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1]
        val cls = type as Class<*>
        return if (ViewDataBinding::class.java != cls && ViewDataBinding::class.java.isAssignableFrom(
                cls
            )
        ) {
            binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
            binding?.root
        } else {
            inflater.inflate(layoutId, container, false)
        }
    }

    /**
     * 绑定布局，注入ViewModel 初始化监听
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
        // Observes the fragment lifecycle, not the view lifecycle, so the ViewModel sees events
        // for the fragment as a whole.
        lifecycle.addObserver(viewModel)
        observeViewModel()
        init(savedInstanceState)
        initViews()
        loadData()
    }

    /**
     * 首次在STARTED状态下执行onResume时懒加载
     */
    override fun onResume() {
        super.onResume()
        // Expects STARTED, the state a fragment reports while its onResume is running; with
        // needsLoad false nothing happens.
        if (lifecycle.currentState != Lifecycle.State.STARTED || !needsLoad) return
        //懒加载
        lazyLoad()
        needsLoad = false
    }
    /**
     * 初始化
     *
     * @param savedInstanceState
     */
    open fun init(savedInstanceState: Bundle?) {}

    /**
     * 初始化view
     */
    open fun initViews() {}

    /**
     * 懒加载
     */
    open fun lazyLoad() {}


    /**
     * 加载数据
     */
    open fun loadData() {}

    /**
     * 初始化viewmodel
     */
    private fun initViewModel() {
        val type = javaClass.genericSuperclass
        if (type is ParameterizedType) { ///获取第一个参数也就是viewmodel
            // Index 0 is VM; if it is not a Class, for example a type variable, BaseViewModel is
            // used instead.
            var cls = type.actualTypeArguments[0] as? Class<ViewModel>
            if (cls == null) cls =
                BaseViewModel::class.java as Class<ViewModel> //无法获取时使用BaseViewModel

                // Scoped to this fragment, so the same instance comes back when the view is
                // recreated; the factory builds it through a no-argument constructor.
                viewModel = ViewModelProvider(this,ReflectiveViewModelFactory()).get(cls) as VM
            }
        }


    /**
     * 从viewmodel获取绑定activity事件
     */

    private fun observeViewModel() {
        // Tied to viewLifecycleOwner, so these observers end with the view and are added again on
        // the next onViewCreated.
        viewModel.events().stringEvent.observe(
                viewLifecycleOwner) { }
        viewModel.events().dismissEvent.observe(
            viewLifecycleOwner) { dismissLoading() }
        viewModel.events().toastEvent.observe(
            viewLifecycleOwner) { msg: String? ->showToast(msg) }
        viewModel.events().messageEvent.observe(viewLifecycleOwner) { msg: Message2? ->
            onMessage(msg!!) }
}
        //————————————————————————————消息接收————————————————————————————————




    /**
     * 收到消息
     *
     * @param msg msg
     */
    open fun onMessage(msg: Message2) {}

    //————————————————————————————viewcache view缓存————————————————————————————————
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * 查找控件
     *
     * @param id   id
     * @param V    类型
     * @return 缓存，根布局不存在时为null
     */
    override fun <V : View?> findView(id: Int): V? {
        // Same lookup as in BaseFragment but with this class's own map; because findView and
        // clearViewCache are overridden, calls through either type use this map.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var v = viewCache!![id]
        if (v != null) return v as V?
        val root = view ?: return null
        v = root.findViewById<View>(id)
        viewCache!![id] = v
        return v as V?
    }

    /**
     * 清空缓存
     */
    override fun clearViewCache() {
        if (viewCache != null) viewCache!!.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
