/*
 * Shows fragments in one container view, using a function code that serves as both the fragment's
 * class name and its tag. A switch reuses the fragment found under that tag or creates one by
 * reflection, then either replaces the container's contents or adds or shows the fragment while
 * hiding the current one. mContent holds the visible fragment and currentFunCode its code.
 */
package com.zenratra.library.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class CreateFragment{
	FragmentManager fm;
	int resId;
	FragmentTransaction ft;
	private Fragment mContent;
	public CreateFragment(FragmentManager fm,int resId){
		this.fm=fm;
		this.resId=resId;
	}

	private String currentFunCode;
	
	/**
	 * The name must be a Fragment subclass with a public no-argument constructor; otherwise the
	 * error is printed and null is returned.
	 */
	public Fragment getFragment(String fragmentId) {
		try {
			Class<? extends Fragment> new_class = (Class<? extends Fragment>) Class
					.forName(fragmentId);
			return new_class.newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	public void replaceFragment(String funCode) {
		replaceFragment(funCode, true);
	}

	
	public void replaceFragment(String funCode, boolean replace) {
		
		// A request for the code already shown does nothing.
		if (StringUtil.isNotEqual(currentFunCode, funCode)) {
			String lastFunCode = currentFunCode;
			Fragment lastContent = mContent;
			currentFunCode = funCode;
			if (replace) {
				replaceFragment2();
			} else
				replaceFragment();
			// If no fragment could be shown, mContent is unchanged, so the old code is restored
			// and a later call with the same code tries again.
			if (mContent == lastContent) {
				currentFunCode = lastFunCode;
			}
		}
	}

	private void replaceFragment2() {
		Fragment fragment=fm.findFragmentByTag(currentFunCode);
		if(fragment==null){
		fragment=getFragment(currentFunCode);
		}
		if (fragment != null)
				replaceFragment(fragment);
	}

	private void replaceFragment() {
		Fragment fragment = fm.findFragmentByTag(currentFunCode);
		if(fragment==null){
			fragment=getFragment(currentFunCode);
		}
		if (fragment != null)
			replaceFragment(mContent, fragment);
	}

	public void replaceFragment(Fragment dst,Fragment src) {
		try {
		ft=fm.beginTransaction();
			// A fragment added for the first time gets the code as its tag, so the next lookup
			// finds it and only shows it.
			if (!src.isAdded()) {
				ft.add(resId, src,currentFunCode);
			} else {
				ft.hide(dst) .show(src);
			}
			if(mContent!=null){
				ft.hide(mContent);
			}
            ft.commit();
			if(mContent!=null){
				mContent.setUserVisibleHint(false);
			}
			
			mContent=src;
			//标记可见
			src.setUserVisibleHint(true);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void replaceFragment(Fragment fragment) {
		if(mContent!=null)
		mContent.setUserVisibleHint(false);
		ft=fm.beginTransaction();
		ft.replace(resId, fragment);
		mContent=fragment;
		mContent.setUserVisibleHint(true);
		ft.commit();
	}
	
	/**
	 * 设置转场动画，来切换fragment
	 * @param fragment
	 * @param in_anim
	 * @param out_anim
	 */
	public void replaceFragmentWithAnimation(Fragment fragment,int in_anim,int out_anim){
		ft=fm.beginTransaction();
		ft.setCustomAnimations(in_anim, out_anim);
		ft.replace(resId, fragment);
		mContent=fragment;
		ft.commit();
	}
	
	public Fragment getCurrentFragment(){
		return mContent;
	}

	public void onDestory(){
		mContent=null;
		fm=null;
		ft=null;
	}
}
