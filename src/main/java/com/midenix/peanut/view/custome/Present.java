/*
 * Shows a paged gift picker. The two-argument constructor splits three parallel arrays into pages
 * of up to four PresentModel entries, gives each page its own GridView inside a ViewPager, and
 * adds one indicator dot per page. initPresentData must run before initPager, because the dot
 * count and the adapter's page count both come from pages. Swiping to a page re-highlights its dot
 * through onPageSelected. Taps on the back and confirm buttons are forwarded to the
 * PresentListener set with setPresentListener.
 */
package com.midenix.peanut.view.custome;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.PresentModel;

import java.util.ArrayList;

public class Present extends RelativeLayout implements ViewPager.OnPageChangeListener,
		View.OnClickListener {

	private ViewPager viewPager;

	private LinearLayout pointLayout;

	private ImageView backButton;

	private Button confirmButton;

	/**
	 * One indicator image per page, in page order, so list index equals pager position.
	 */
	private ArrayList<ImageView> pointImages;

	/**
	 * Each inner list is one pager page holding at most four gifts; the outer index equals the
	 * pager position.
	 */
	private ArrayList<ArrayList<PresentModel>> pages;

	private PresentListener listener;

	/**
	 * resIds, names and prices are parallel: entry i of each describes gift i, so names and prices
	 * need at least resIds.length entries.
	 */
	private int[] resIds;

	private String[] names;

	private String[] prices;

	/**
	 * Builds only the view skeleton; this constructor fills no gift data and sets no pager
	 * adapter.
	 */
	public Present(Context context) {
		super(context);
		initViews(context);
	}

	public Present(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
		// Eight icons, the same four drawables listed twice, which yields two pages of four.
		this.resIds = new int[] { R.drawable.present01, R.drawable.present02,
				R.drawable.present03, R.drawable.present04,
				R.drawable.present01, R.drawable.present02,
				R.drawable.present03, R.drawable.present04 };
		this.names = context.getResources().getStringArray(
				R.array.present_name);
		this.prices = context.getResources().getStringArray(
				R.array.present_price);
		// Order matters: pages must exist before initPager counts them for dots and the adapter.
		initPresentData();
		initPager(context);
	}

	/**
	 * Inflates with this view as the root, so the layout's children are attached here and
	 * findViewById works right after.
	 */
	private void initViews(Context context) {
		LayoutInflater inf = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inf.inflate(R.layout.chat_input_present_layout, this);

		viewPager = (ViewPager) findViewById(R.id.chat_input_present_vp);
		pointLayout = (LinearLayout) findViewById(R.id.chat_input_present_point);
		backButton = (ImageView) findViewById(R.id.chat_input_present_back_btn);
		confirmButton = (Button) findViewById(R.id.chat_input_present_confirm_btn);

		pointImages = new ArrayList<ImageView>();
		pages = new ArrayList<ArrayList<PresentModel>>();

		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	/**
	 * A new page list starts whenever i is a multiple of 4, and i / 4 picks the page. With 8
	 * entries, i = 0..3 land on page 0 and i = 4..7 on page 1; with 6 entries, the second page
	 * would hold two.
	 */
	private void initPresentData() {
		for (int i = 0; i < resIds.length; i++) {
			if (i % 4 == 0) {
				ArrayList<PresentModel> data = new ArrayList<PresentModel>();
				pages.add(data);
			}
			PresentModel model = new PresentModel();
			model.setResId(resIds[i]);
			model.setName(names[i]);
			model.setPrice(prices[i]);
			pages.get(i / 4).add(model);
		}
	}

	/**
	 * At least one page is needed, because setPointEffect(0) reads pointImages.get(0).
	 */
	private void initPager(Context context) {
		viewPager.setAdapter(new PresentPagerAdapter(context));
		viewPager.setOnPageChangeListener(this);

		for (int i = 0; i < pages.size(); i++) {
			View point = LayoutInflater.from(context).inflate(
					R.layout.point_layout, null);
			ImageView imageView = (ImageView) point
					.findViewById(R.id.point_layout_image);
			pointLayout.addView(point);
			pointImages.add(imageView);
		}
		viewPager.setCurrentItem(0);
		setPointEffect(0);
	}

	/**
	 * Resets every dot to the normal drawable, then marks only the dot at position as focused;
	 * position must be a valid page index.
	 */
	private void setPointEffect(int position) {
		for (int i = 0; i < pointImages.size(); i++) {
			pointImages.get(i).setBackgroundResource(R.drawable.point_nor);
		}
		pointImages.get(position).setBackgroundResource(R.drawable.point_foc);
	}

	// override OnPageChangeListener
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	// override OnPageChangeListener
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	// override OnPageChangeListener
	@Override
	public void onPageSelected(int position) {
		// Keeps the highlighted dot in step with the page the user swiped to.
		setPointEffect(position);
	}

	// override OnClickListener
	@Override
	public void onClick(View v) {
		// Both buttons share this handler, so the view id decides which callback fires; with no
		// listener set, clicks are ignored.
		switch (v.getId()) {
		case R.id.chat_input_present_back_btn:
			if (listener != null) {
				listener.onBackClick();
			}
			break;
		case R.id.chat_input_present_confirm_btn:
			if (listener != null) {
				listener.onConfirmClick();
			}
			break;
		default:
			break;
		}
	}

	public void setPresentListener(PresentListener listener) {
		this.listener = listener;
	}

	public interface PresentListener {
		void onBackClick();

		void onConfirmClick();
	}

	/**
	 * Supplies one page view per entry in pages, and every instantiateItem call builds a new grid
	 * and adds it to the container.
	 */
	final class PresentPagerAdapter extends PagerAdapter {

		private Context context;

		public PresentPagerAdapter(Context context) {
			this.context = context;
		}

		@Override
		public final int getCount() {
			return pages != null ? pages.size() : 0;
		}

		@Override
		public final boolean isViewFromObject(View view, Object obj) {
			// instantiateItem returns the page view itself as the key object, so identity
			// comparison is enough.
			return view == obj;
		}

		@Override
		public final Object instantiateItem(ViewGroup container,
				int position) {
			View gvContainer = LayoutInflater.from(context).inflate(
					R.layout.present_grid_layout, null);
			GridView gridView = (GridView) gvContainer
					.findViewById(R.id.present_gridview);
			PresentGridAdapter gridAdapter = new PresentGridAdapter(context,
					pages.get(position));
			// A transparent selector removes the grid's default pressed highlight.
			gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			gridView.setAdapter(gridAdapter);
			container.addView(gvContainer);
			return gvContainer;
		}

		@Override
		public final void destroyItem(ViewGroup container, int position,
				Object object) {

		}
	}

	/**
	 * Binds one page's gifts to grid cells. getItem returns null and getItemId returns 0 for every
	 * position, so gift data is reached only through models.
	 */
	final class PresentGridAdapter extends BaseAdapter {

		private Context context;

		private ArrayList<PresentModel> models;

		public PresentGridAdapter(Context context,
				ArrayList<PresentModel> models) {
			this.context = context;
			this.models = models;
		}

		@Override
		public final int getCount() {
			return models != null ? models.size() : 0;
		}

		@Override
		public final Object getItem(int position) {
			return null;
		}

		@Override
		public final long getItemId(int position) {
			return 0;
		}

		@Override
		public final View getView(int position, View contentView,
				ViewGroup arg2) {
			// Recycled cells carry their holder as a tag, so child lookups run only when a cell is
			// first inflated; on reuse, the fresh holder is replaced by the tag.
			GridItemHolder holder = new GridItemHolder();
			if (contentView == null) {
				contentView = View.inflate(context,
						R.layout.present_grid_item, null);
				holder.icon = (ImageView) contentView
						.findViewById(R.id.present_grid_item_iv);
				holder.name = (TextView) contentView
						.findViewById(R.id.present_grid_item_name);
				holder.price = (TextView) contentView
						.findViewById(R.id.present_grid_item_price);
				contentView.setTag(holder);
			} else {
				holder = (GridItemHolder) contentView.getTag();
			}
			// All three fields are rebound on every call, so a recycled cell never keeps a
			// previous gift's values.
			holder.icon.setBackgroundResource(models.get(position).getResId());
			holder.name.setText(models.get(position).getName());
			holder.price.setText(models.get(position).getPrice());
			return contentView;
		}
	}

	/**
	 * Caches a grid cell's three child views; being static, it holds no reference to the enclosing
	 * Present.
	 */
	static final class GridItemHolder {
		ImageView icon;
		TextView name;
		TextView price;
	}
}
