/*
 * Shows a request's attachments and map snapshot in a swipeable pager, with an address overlay and
 * an "n of total" page counter. onCreateView inflates the layout and binds the ViewHolder.
 * onViewCreated then reads the image list and address from the arguments, so arguments must be set
 * before the view is created. The adapter works on its own copy of the list, while the page
 * counter reads the fragment's images field. Tapping a page opens a full-screen photo, video, PDF
 * or location screen, or downloads the file, depending on the image's fields.
 */
package bundle.android.views.activities.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.nearby.requests.BaseFragment;
import app.ui.util.FileUtils;
import app.map.requests.StaticMapUrls;

import bundle.android.views.activity.base.PdfWebView;
import bundle.android.views.activity.base.RequestDetailsFullScreenImgActivity;
import bundle.android.views.activity.base.RequestDetailsFullScreenVideoActivity;
import bundle.android.views.activity.base.RequestDetailsLocationActivityV3;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FragmentRequestDetailsImageSlider extends BaseFragment {
	/**
	 * Set in onCreateView; onViewCreated, the page listener and the adapter all use this holder,
	 * so it must exist before they run.
	 */
	public ViewHolder viewHolder;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup root = (ViewGroup) inflater.inflate(com.publicstuff.palo_alto.R.layout.fragment_request_details_image_slider, container, false);
		viewHolder = new ViewHolder(root);
		return root;
	}

	public List<SliderImage> images;
	public String address;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Bundle arguments = getArguments();
		// With no arguments nothing is filled in and only an error is logged, leaving the overlay
		// visible.
		if (arguments != null) {
			if (arguments.containsKey("networkImageUrls"))
				this.images = (List<SliderImage>) arguments.getSerializable("networkImageUrls");

			if (arguments.containsKey("sliderAddress"))
				this.address = arguments.getString("sliderAddress");

			// A missing or empty address hides the whole overlay, not just the text.
			if (this.address != null && !this.address.isEmpty()) {
				viewHolder.mAddress.setText(this.address);
				viewHolder.mAddress.setSelected(true);
			} else
				viewHolder.mAddressOverlay.setVisibility(View.GONE);

			// With no images neither the counter nor the adapter is set up, so the pager stays
			// empty.
			if (this.images != null && !this.images.isEmpty()) {
				setupPaging();
				viewHolder.mImageSlider.setAdapter(new ImageSliderAdapter(getActivity(), new ArrayList<>(this.images), viewHolder));
			}
		} else
			Log.e(tag, "bundle == null");
	}

	/**
	 * Needs images to be non-null; the first text assumes page one, e.g. "1 of 3" with R.string.of
	 * between the numbers.
	 */
	public final void setupPaging() {
		viewHolder.mPaging.setText(new StringBuilder().append("1 ").append(getString(com.publicstuff.palo_alto.R.string.of)).append(" ").append(images.size()).toString());
		viewHolder.mImageSlider.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int position) {
			}

			// Shows the number of the page that became current
			@Override
			public void onPageSelected(int position) {
				// Position is zero-based, so selecting index 2 of 5 images shows "3 of 5".
				viewHolder.mPaging.setText(new StringBuilder().append(position + 1).append(" ").append(getString(com.publicstuff.palo_alto.R.string.of)).append(" ").append(images.size()).toString());
			}
		});
	}

	public static class ViewHolder {
		@BindView(com.publicstuff.palo_alto.R.id.addressOverlay)
		public RelativeLayout mAddressOverlay;
		@BindView(com.publicstuff.palo_alto.R.id.address)
		public TextView mAddress;
		@BindView(com.publicstuff.palo_alto.R.id.image_slider)
		public ViewPager mImageSlider;
		@BindView(com.publicstuff.palo_alto.R.id.paging)
		public TextView mPaging;

		public ViewHolder(View root) {
			ButterKnife.bind(this, root);
		}
	}

	/**
	 * Builds one ImageView per page and uses that view itself as the page key, which is why
	 * isViewFromObject compares by identity and destroyItem casts the key to ImageView.
	 */
	public class ImageSliderAdapter extends PagerAdapter {
		public List<SliderImage> images;
		public Context context;
		public ViewHolder holder;

		public ImageSliderAdapter(Context context, List<SliderImage> images, ViewHolder holder) {
			this.context = context;
			this.images = images;
			this.holder = holder;
		}

		// Number of pages
		@Override
		public int getCount() {
			return images.size();
		}

		// Whether the page view belongs to the given page key
		@Override
		public boolean isViewFromObject(View view, Object o) {
			return view == o;
		}

		// Creates the page view for the given position
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			final ImageView view = new ImageView(context);
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Labels the page by its one-based number, e.g. position 0 gets the requestAttachment
			// text followed by " 1".
			view.setContentDescription(new StringBuilder().append(getString(com.publicstuff.palo_alto.R.string.requestAttachment)).append(" ").append(position + 1).toString());
			// The view is added before any checks, so a null or URL-less entry still takes up a
			// blank page.
			container.addView(view);

			final SliderImage image = images.get(position);

			if (image != null) {
				if (!TextUtils.isEmpty(image.url)) {
					// A nonzero imageResource marks an icon entry: the icon is shown instead of
					// the file. A tap then picks the screen by mimeType, which must be non-null
					// here.
					if (image.imageResource != 0) {
						view.setScaleType(ImageView.ScaleType.FIT_CENTER);
						view.setImageResource(image.imageResource);
						view.setOnClickListener(p -> {
							Intent intent;
							if (image.mimeType.contains("video")) {
								intent = new Intent(context, RequestDetailsFullScreenVideoActivity.class);
								startDetailActivity(intent, image);
							} else if (image.mimeType.contains("pdf")) {
								intent = new Intent(context, PdfWebView.class);
								startDetailActivity(intent, image);
							} else
								FileUtils.downloadFile(getActivity(), image.url, image.mimeType);
						});
					} else {
						// Entries without an icon load the URL itself with Glide.
						Glide.with(getContext())
								.load(image.url)
								.into(view);

						// A URL containing the static maps base URL is treated as a map snapshot;
						// if the address equals the noLocationProvided text, no tap listener is
						// set at all.
						if (image.url.contains(StaticMapUrls.STATIC_MAPS_BASE_URL)) {
							if (!getString(com.publicstuff.palo_alto.R.string.noLocationProvided).equals(address)) {
								View.OnClickListener l = p -> {
									Intent intent = new Intent(context, RequestDetailsLocationActivityV3.class);
									Bundle b = new Bundle();
									b.putDouble("latitude", StaticMapUrls.parseLatitudeFromUrl(image.url));
									// The longitude sits between the comma after the "%7C" marker and the next "&"
									String url = image.url;
									// The outer search starts at the comma the inner one found, so
									// both return that same comma; e.g. "%7C37.4,-122.1&z" puts
									// start at "-" and yields "-122.1".
									int start = url.indexOf(",", url.indexOf(",", url.indexOf("%7C") + 3)) + 1;
									String longitude = url.substring(start, url.indexOf("&", start));
									Log.d("e - getLongitudeFromUrl()", "result = " + longitude);
									b.putDouble("longitude", longitude != null && !longitude.isEmpty() ? Double.parseDouble(longitude) : 0.0);
									intent.putExtras(b);
									startActivity(intent);
								};
								view.setOnClickListener(l);
								// Sharing the listener lets a tap on the address overlay open the
								// map screen too.
								holder.mAddressOverlay.setOnClickListener(l);
							}
						} else
							view.setOnClickListener(p -> {
								Intent intent = new Intent(context, RequestDetailsFullScreenImgActivity.class);
								startDetailActivity(intent, image, images);
							});
					}
				}
			}

			return view;
		}

		// Removes the page view
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Undoes the addView made in instantiateItem for this page.
			container.removeView((ImageView) object);
		}

		/**
		 * Sends every remote URL in the list, skipping blank pages, icon entries and any URL containing
		 * "googleapi" in any case. This lets the viewer page through all photos. Only the mimeType
		 * comes from the tapped image.
		 */
		private void startDetailActivity(Intent intent, SliderImage image, List<SliderImage> images) {
			Bundle b = new Bundle();
			ArrayList<String> urls = new ArrayList<>();
			// Keeps only photos loaded by Glide, e.g. [photo A, map snapshot, pdf icon, photo B]
			// sends [A, B].
			for (SliderImage item : images)
				if (item != null && !TextUtils.isEmpty(item.url)
						&& item.imageResource == 0 && !item.url.toLowerCase().contains("googleapi") && !item.url.contains(StaticMapUrls.STATIC_MAPS_BASE_URL))
					urls.add(item.url);
			b.putStringArrayList("IMG_URL_KEY", urls);
			b.putString("IMG_MIME_KEY", image.mimeType);
			intent.putExtras(b);
			startActivity(intent);
		}

		/**
		 * Used for video and PDF icons: sends only this entry's URL as a single string under
		 * IMG_URL_KEY, whereas the list variant puts an ArrayList under the same key.
		 */
		public void startDetailActivity(Intent intent, SliderImage image) {
			Bundle b = new Bundle();
			b.putString("IMG_URL_KEY", image.url);
			b.putString("IMG_MIME_KEY", image.mimeType);
			intent.putExtras(b);
			startActivity(intent);
		}
	}


	/**
	 * Serializable so a list of these can travel through the fragment's arguments; equals and
	 * hashCode use only url, so entries with the same URL but a different mimeType or icon count
	 * as equal.
	 */
	public static class SliderImage implements Serializable {
		public String url, mimeType;
		public int imageResource;

		public SliderImage(String url, String mimeType, int imageResourceID) {
			this.url = url;
			this.mimeType = mimeType;
			this.imageResource = imageResourceID;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o)
				return true;
			if (o == null || getClass() != o.getClass())
				return false;

			SliderImage that = (SliderImage) o;

			return url != null ? url.equals(that.url) : that.url == null;
		}

		@Override
		public int hashCode() {
			return url != null ? url.hashCode() : 0;
		}
	}
}
