/*
 * Keeps a stack of full-screen views so one activity can move between pages: pushing shows and
 * focuses a view, popping restores the one below it, and popping the last view finishes the
 * activity.
 */
package com.game.gzfx.ui;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import java.util.Stack;

public class BaseActivity extends FragmentActivity {
	protected Stack<View> mStackView = new Stack<View>();

	/**
	 * 跳转到一个新的页面
	 * 
	 * @param view
	 */
	protected void pushView2Stack(View view) {
		if (mStackView.size() > 0) {
			mStackView.peek().clearFocus();
		}
		
		mStackView.push(view);
		setContentView(view);
		view.requestFocus();
	}

	/**
	 * 点击返回，返回到上一个页面
	 */
	protected void popViewFromStack() {
		if(mStackView.size() > 1) {
			View view = mStackView.pop();
			view.clearFocus();
			View preview = mStackView.peek();
			setContentView(preview);
			preview.requestFocus();
		} else {
			finish();
		}
	}

	/**
	 * 判断是不是 最底层页面
	 * @return
	 */
	public Boolean isTop(){
		// True when the stack holds one view or none.
		return mStackView.size()>1?false:true;

	}

}
