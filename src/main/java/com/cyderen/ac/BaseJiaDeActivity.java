/*
 * Abstract network activity base that holds a title bar and a loading view, both filled in by its
 * view binder after the layout is inflated.
 */
package com.cyderen.ac;

import butterknife.Bind;

import com.evderen.viewlibs.LoadingView;
import com.evderen.viewlibs.TitleBarTheme;
import com.cyderen.R;

public abstract class BaseJiaDeActivity extends BaseNetActivity {
	
	@Bind(R.id.titlebar)
	TitleBarTheme titlebar;
	@Bind(R.id.loadingView)
	public LoadingView loadingView;
	
}
