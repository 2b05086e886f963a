/*
 * Base for data-bound fragments, which go through a fixed sequence. onAttach stores the context
 * and casts it to SimpleActivity, and onCreateView inflates getLayoutId() without attaching it.
 * onViewCreated then creates the view model, binds it, gives the binding the view's lifecycle, and
 * only after that calls initViews. Both lateinit properties are therefore ready inside initViews
 * but unset before onViewCreated. Subscriptions added to compositeDisposable end with the view.
 */
package com.talvinia.tools.unzip.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.talvinia.tools.unzip.activities.SimpleActivity
import io.reactivex.disposables.CompositeDisposable

/**
 * A page of a category screen: it inflates getLayoutId() into its binding B, creates its view
 * model VM, then sets up its views.
 */
abstract class BaseFragment<B : ViewDataBinding, VM : ViewModel> : Fragment() {
    lateinit var mViewDataBinding: B
    lateinit var mViewModel: VM
    lateinit var myActivity: SimpleActivity
    lateinit var myContext: Context

    /** The page's subscriptions, cleared with its view. */
    val compositeDisposable = CompositeDisposable()

    abstract fun getLayoutId(): Int

    abstract fun createViewModel(): VM

    abstract fun initViews()

    open fun getMenuResId(): Int = 0

    open fun getTitleRes(): Int = 0

    /** The binding variable that takes the view model; 0 (_all) when the layout has none. */
    open fun getBindingVariable(): Int = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        myContext = context
        // Throws ClassCastException when the host activity is not a SimpleActivity.
        myActivity = context as SimpleActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mViewDataBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        return mViewDataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewModel = createViewModel()
        // The result is ignored: a layout without this variable returns false and simply never
        // receives the model.
        mViewDataBinding.setVariable(getBindingVariable(), mViewModel)
        // With the view's lifecycle as owner, LiveData in the layout stops updating once the view
        // is destroyed, even while the fragment lives on.
        mViewDataBinding.lifecycleOwner = viewLifecycleOwner
        initViews()
    }

    override fun onDestroyView() {
        // clear rather than dispose, so the same container accepts new subscriptions when the view
        // is created again.
        compositeDisposable.clear()
        super.onDestroyView()
    }
}
