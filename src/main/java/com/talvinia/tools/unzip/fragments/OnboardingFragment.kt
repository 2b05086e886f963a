/*
 * Shows one onboarding page, picking one of three image, title and description sets by a page
 * index. newInstance stores the index in the fragment's arguments. initViews then copies it into
 * the shared position field and fills the binding's views from it. When the view is destroyed,
 * viewCache is emptied.
 */
package com.talvinia.tools.unzip.fragments

import android.os.Bundle
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.ViewModelProvider
import app.explorer.fragments.FileViewModel
import com.fastziprar.fileachiver.rarextractor.R
import com.talvinia.tools.unzip.base.BaseFragment
import databinding.OnBoardItemBinding

class OnboardingFragment() : BaseFragment<OnBoardItemBinding, FileViewModel>() {
    companion object {
        /**
         * Shared by every instance rather than held per fragment; initViews overwrites it from this
         * fragment's own arguments just before binding, so the read must come first.
         */
        private var position = 0
        /**
         * For example, newInstance(1) stores 1 under the key, initViews later copies 1 into
         * position, and the second drawable and strings are shown.
         */
        fun newInstance(position: Int): OnboardingFragment {
            val fragment = OnboardingFragment()
            val bundle = Bundle()
            // Key must match the one read in initViews.
            bundle.putInt("on_boarding_position", position)
            fragment.arguments = bundle
            return fragment
        }
    }
    val viewCache = mutableMapOf<Int, View>()

    /**
     * Inside with, view names resolve against the binding; an index other than 0, 1 or 2 matches
     * no branch, so the views keep whatever the layout sets.
     */
    private fun bindOnboardingContent() = with(mViewDataBinding) {
        when (position) {
            0 -> {
                imgOnBoard.setImageDrawable(AppCompatResources.getDrawable(myContext, R.drawable.ic_onboarding_new_1))
                txtTitleOnBoard.text = myContext.getString(R.string.onboarding_title_1)
                txtDescriptionOnBoard.text = myContext.getString(R.string.onboarding_des_1)
            }
            1 -> {
                imgOnBoard.setImageDrawable(AppCompatResources.getDrawable(myContext, R.drawable.ic_onboarding_new_2))
                txtTitleOnBoard.text = myContext.getString(R.string.onboarding_title_2)
                txtDescriptionOnBoard.text = myContext.getString(R.string.onboarding_des_2)
            }
            2 -> {
                imgOnBoard.setImageDrawable(AppCompatResources.getDrawable(myContext, R.drawable.ic_onboarding_new_3))
                txtTitleOnBoard.text = myContext.getString(R.string.onboarding_title_3)
                txtDescriptionOnBoard.text = myContext.getString(R.string.onboarding_des_3)
            }
        }
    }

    override fun initViews() {
        // Bundle.getInt gives 0 when the key is absent, so a fragment created without newInstance
        // shows the first page.
        position = requireArguments().getInt("on_boarding_position")
        bindOnboardingContent()
    }

//    tạo viewModel cho class
    override fun createViewModel(): FileViewModel {
        // ViewModelProvider(this) scopes the model to this fragment, so each page gets its own
        // instance; the result is also kept in mViewModel.
        mViewModel = ViewModelProvider(this)[FileViewModel::class.java]
        return mViewModel
    }

//    set resourceId cho title
    override fun getTitleRes(): Int {
        return 0
    }

//    Gán layout cho fragment
    override fun getLayoutId(): Int {
        return R.layout.fragment_onboarding
    }


    // Cleanup
    fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after the base class has handled view teardown.
        clearViewCache()
    }
}
