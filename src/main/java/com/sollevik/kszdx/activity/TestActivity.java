/*
 * Activity that shows the testview layout and calls two setup hooks with empty bodies.
 */
package com.sollevik.kszdx.activity;

import android.os.Bundle;

import com.sollevik.kszdx.R;

/**
 * 单独测试模块  
 *
 */
public class TestActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.testview);
		initfindbyid();
		init();
	}
	
	private void initfindbyid(){
		
	}
	
	private void init(){
		
	}
	
}
