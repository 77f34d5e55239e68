/*
 * Shows a swipeable, zoomable gallery of request images and saves the one on screen. onCreate
 * reads the URL list and an optional MIME type from the intent, gives the list to
 * ImagePagerAdapter and tracks the selected page in currentImageUrl. The save item downloads that
 * URL through FileUtils. The single stored MIME type is used for every page.
 */
package bundle.android.views.activity.base;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ui.listeners.BaseActivity;
import app.ui.util.FileUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.publicstuff.palo_alto.R;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class RequestDetailsFullScreenImgActivity extends BaseActivity {

    @BindView(R.id.fullScreenImgPager)
    public ViewPager imagePager;

    /**
     * Starts empty, so a launch without IMG_URL_KEY gives a pager with no pages instead of a null
     * list.
     */
    public ArrayList<String> imageUrls = new ArrayList<>();
    public String currentImageUrl;
    public String currentImageMime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_details_full_screen_img);
        ButterKnife.bind(this);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.black)));

        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("IMG_URL_KEY")) {
            imageUrls = extras.getStringArrayList("IMG_URL_KEY");
            if(extras.containsKey("IMG_MIME_KEY")){
                currentImageMime = extras.getString("IMG_MIME_KEY");
            }
        }

        // The first page is visible before any page-change callback fires, so it is selected here
        // by hand.
        if (imageUrls.size() > 0) {
            currentImageUrl = imageUrls.get(0);
        }

        imagePager.setAdapter(new ImagePagerAdapter(imageUrls));
        imagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps currentImageUrl in step with the swiped page, so save acts on the image on
                // screen.
                currentImageUrl = imageUrls.get(position);
                Log.d("TEST", currentImageUrl);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.savemenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_save) {
            // Removes a size prefix after a slash to reach the full-size file; for example,
            // .../medium_photo.jpg becomes .../photo.jpg. With no image selected the URL stays
            // null and nothing is downloaded.
            String currentUrl = !TextUtils.isEmpty(currentImageUrl) ? currentImageUrl.replaceAll("/(small_|medium_|large_)", "/") : null;
            if (!TextUtils.isEmpty(currentUrl)) {
                FileUtils.downloadFile(this,currentUrl,currentImageMime);
            }


            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Holds the same list instance as the activity, so adapter positions match the indexes read in
     * the page listener.
     */
    public class ImagePagerAdapter extends PagerAdapter {

        public ArrayList<String> imageUrls = new ArrayList<>();
        public ImagePagerAdapter(ArrayList<String> imageUrls) {
            this.imageUrls = imageUrls;
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        /**
         * Each page inflates its own layout and starts an asynchronous Glide load into the
         * PhotoView. The returned view is also the page key that isViewFromObject compares and
         * destroyItem removes.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater layoutInflater = LayoutInflater.from(container.getContext());
            View view = layoutInflater.inflate(R.layout.viewpager_image, container, false);

            PhotoView fullScreenImg = (PhotoView) view.findViewById(R.id.fullScreenImg);
            Glide.with(container.getContext()).load(imageUrls.get(position)).into(fullScreenImg);
            container.addView(view, 0);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
