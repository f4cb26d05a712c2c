/*
 * Inflates the binding, sets it as content, obtains the view model through a factory around
 * createViewModel and shows its loading flag with a ProgressBar, all inside onCreate.
 */
package com.lorsario.xiangcai

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lorsario.xiangcai.viewmodel.BaseFileViewModel

/**
 * A screen with its data binding and view model. The screen's fields named like the opening
 * Intent's extras are filled from them before [initView]; then come [initData] and [initObservers].
 */
abstract class BaseAppBVMActivity<B : ViewDataBinding, VM : BaseFileViewModel>(
    private val inflate: (LayoutInflater) -> B
) : AppCompatActivity() {

    lateinit var binding: B
    var viewModel: VM? = null

    /**
     * Created on the first loading value and added once to the decor view, centered, then only
     * shown or hidden.
     */
    private val loadingView by lazy {
        ProgressBar(this).also {
            (window.decorView as ViewGroup).addView(it, FrameLayout.LayoutParams(-2, -2, Gravity.CENTER))
        }
    }

    abstract fun createViewModel(): VM

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()

    open fun initObservers() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only fields declared by the runtime class itself match, not inherited ones; a value of
        // the wrong type makes Field.set throw.
        intent.extras?.let { extras ->
            javaClass.declaredFields.filter { extras.containsKey(it.name) }
                .forEach { it.isAccessible = true; it.set(this, extras.get(it.name)) }
        }
        binding = inflate(layoutInflater)
        setContentView(binding.root)
        // The factory ignores modelClass; keyed by BaseFileViewModel, the stored instance is
        // reused after a configuration change, so createViewModel then goes uncalled.
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = createViewModel() as T
        })[BaseFileViewModel::class.java] as VM
        viewModel?.loading?.observe(this) { loadingView.visibility = if (it) View.VISIBLE else View.GONE }
        initView(savedInstanceState)
        // If initView finished the screen, initData and initObservers are skipped.
        if (isFinishing) return
        initData()
        initObservers()
    }
}
