/*
 * Shows a list of image URLs as swipeable pages, starting at a given index, with a "current -
 * total" counter. onCreate makes one ShowBigImageFragment per URL, sized to the screen width, and
 * gives them to ImageFragmentAdapter. The activity listens for page changes itself and rewrites
 * the counter in onPageSelected. In onCreate the counter is set only when there is more than one
 * image.
 */
package com.cyderen.ac;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.cyderen.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFragment;
import unnamed.DeviceInfo;
import unnamed.ImageFragmentAdapter;
import unnamed.ResponseStatus;
import unnamed.ShowBigImageFragment;

/**
 * 显示多幅图片
 */
public class ShowMultiPictureActivity extends BaseNetActivity implements ViewPager.OnPageChangeListener {
    private final String TAG = "ShowMultiPictureActivity";
	private Context context;
	private TextView pageNumView;
	private ViewPager pager;
	private int position;
	private ArrayList<String> imageUrls;
	private int imageWidth;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_multi_show_picture);		
		this.context = getApplicationContext();
		Intent intent = this.getIntent();
		position = intent.getIntExtra("position", 0);
		// The loop below calls size() on this list, so the "imageUrlArray" extra must be present.
		imageUrls = getIntent().getStringArrayListExtra("imageUrlArray");
		imageWidth = DeviceInfo.getScreenWidth(context);
		pager = (ViewPager) findViewById(R.id.vpImages);
		pageNumView = (TextView) findViewById(R.id.tvPageNum);
		List<BaseFragment> fragments = new ArrayList<BaseFragment>();
		for (int i = 0; i < imageUrls.size(); i++) {
			ShowBigImageFragment fragment = new ShowBigImageFragment();
			// Every fragment gets the full screen width as its image width.
			fragment.setImage(imageUrls.get(i), imageWidth);
			fragments.add(fragment);
		}
		ImageFragmentAdapter adapter = new ImageFragmentAdapter(this.getSupportFragmentManager(), fragments);
		pager.addOnPageChangeListener(this);
		pager.setAdapter(adapter);
		pager.setCurrentItem(position);
		// With one image or none, onCreate leaves the counter text as the layout sets it.
		if (imageUrls.size() > 1) {
			// A position outside the list shows the page the pager clamped it to. For example,
			// position 2 of 5 shows "3 - 5".
			if (position < 0 || position >= imageUrls.size()) {
				pageNumView.setText((pager.getCurrentItem() + 1) + " - " + imageUrls.size());
			} else {
				pageNumView.setText((position + 1) + " - " + imageUrls.size());
			}
		}

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int page) {
		// page is zero-based, so page 0 of 4 images shows "1 - 4"; this runs whatever the image
		// count.
		pageNumView.setText((page + 1) + " - " + imageUrls.size());
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}


    @Override
    public void onRequestSuccess(String url, ResponseStatus status, String msg,Object object, Object info) {
    }


    @Override
    public void onRequestFailure(String url, ResponseStatus status, String msg,Object object, Object info) {
    }

}
