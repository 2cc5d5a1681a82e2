/*
 * Base for activities that make network calls. On creation it sets the analytics agent's send
 * strategy and session timeout and adds a response filter and a response handler to the inherited
 * eventFilter. It also reports each pause and resume to the analytics agent.
 */
package com.cyderen.ac;

import android.os.Bundle;

import com.evderen.framework.ac.FrameBaseNetActivity;

import unnamed.NetResponseFilter;
import unnamed.NetResponseHandler;
import unnamed.AnalyticsOption;
import unnamed.AnalyticsAgent;

public abstract class BaseNetActivity extends FrameBaseNetActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AnalyticsAgent.setSendStrategy(this,
				AnalyticsOption.SET_TIME_INTERVAL, 1, false);
		AnalyticsAgent.setSessionTimeout(this, 1);
		eventFilter.addFilter(new NetResponseFilter());
		eventFilter.addFilter(new NetResponseHandler(getApplicationContext()));
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onResume(this);
	}
}
