/*
 * Lets the user pick one photo from the device's local images, grouped by folder, and routes the
 * pick according to the "key_from" extra of the hosting activity's intent. onCreateView wires the
 * views, then loads images on a background pool through LocalImageHelper and posts back to fill
 * the grid (MyAdapter) and the folder list. Choosing a folder replaces currentImages and rebuilds
 * the adapter. A tapped cell has its file path resolved by getRealPathFromURI: with any key_from
 * the path goes into Constants.mSelectedImage and the screen closes, and with none it becomes the
 * single selection that the finish button sends on. A camera cell starts CameraActivity, and
 * onActivityResult treats the returned file like a tapped image.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flyup.common.utils.ThreadManager;
import com.flyup.common.utils.UIUtils;
import com.flyup.net.image.ImageLoader;
import com.flyup.ui.fragment.BaseFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.midenix.peanut.R;
import com.midenix.peanut.adapter.PhotoFolderAdapter;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.LocalImageHelper;
import com.midenix.peanut.util.LocalImageHelper.LocalFile;
import com.midenix.peanut.view.activityimpl.CameraActivity;
import com.midenix.peanut.view.activityimpl.IdentityVerificationActivity;
import com.midenix.peanut.view.activityimpl.SendMultiMediaActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class PhotoPublishFragment extends BaseFragment implements OnClickListener {
    /**
     * Set to selectedImages.size() after each pick, so it is 0 before the first pick and 1 after
     * it.
     */
    int selectedCount = 0;
    /**
     * Single-slot selection: every pick removes index 0 before adding, so the list holds at most
     * one image, and the finish button sends that one image on.
     */
    List<LocalFile> selectedImages = new ArrayList<LocalFile>();
    /**
     * Folder shown in the grid. Its initial value is the folder first asked of LocalImageHelper
     * and is sorted to the top of the folder list.
     */
    String currentFolderName = "所有图片";
    /**
     * Read once from the hosting activity's intent. Null means plain publish mode, with a camera
     * cell and the finish button.
     */
    private String fromKey;// 来源页面标识
    private ImageView previewView;
    private Button publishButton;
    GridView gridView;
    ListView folderListView;
    ImageView arrowView;
    RelativeLayout titleLayout;
    TextView finishButton;
    Button backButton;
    TextView titleView;
    /**
     * True while the folder list covers the grid. The title clicks toggle it, and picking a folder
     * clears it.
     */
    boolean folderListShown;
    LocalImageHelper imageHelper = LocalImageHelper.getInstance();
    /**
     * Images of the current folder. MyAdapter keeps this same list reference and the click
     * handlers index into it, so each place that reassigns it also builds a new adapter.
     */
    List<LocalFile> currentImages;
    /**
     * Filled on the UI thread after the background load. folderNames is its sorted key list,
     * shared by PhotoFolderAdapter and the folder click handler.
     */
    Map<String, List<LocalFile>> folderMap;
    List<String> folderNames;
    /**
     * Rebuilt whenever currentImages is replaced. onActivityResult and the grid taps only notify
     * it.
     */
    MyAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_photo_publish, null);
        // 获取参数
        fromKey = getActivity().getIntent().getStringExtra("key_from");
        gridView = (GridView) layout.findViewById(R.id.gridview);

        finishButton = (TextView) layout.findViewById(R.id.album_finish);
        backButton = (Button) layout.findViewById(R.id.album_back);
        titleView = (TextView) layout.findViewById(R.id.album_title);
        titleLayout = (RelativeLayout) layout.findViewById(R.id.album_title_click);
        folderListView = (ListView) layout.findViewById(R.id.local_album_list);
        arrowView = (ImageView) layout.findViewById(R.id.arrow);
        previewView = (ImageView) layout.findViewById(R.id.photo_see_one);
        publishButton = (Button) layout.findViewById(R.id.public_photo);

        finishButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // The title text and the title area both run the same toggle in onClick.
        titleView.setOnClickListener(this);
        titleLayout.setOnClickListener(this);
        publishButton.setOnClickListener(this);

        folderListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes folderNames, the same sorted list handed to
                // PhotoFolderAdapter, so the tapped row and the chosen name match.
                currentFolderName = folderNames.get(position);
                currentImages = imageHelper.getFolder(currentFolderName);
                // A new adapter is needed because MyAdapter copies the currentImages reference
                // when it is built. Reassigning currentImages alone would leave the grid on the
                // old folder.
                adapter = new MyAdapter(getActivity());
                gridView.setAdapter(adapter);
                // Closes the folder list with the same view states as the second branch of the
                // title toggle, and resets folderListShown so the next title tap opens it again.
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.outdowntoup);
                folderListView.startAnimation(animation);
                folderListView.setVisibility(View.GONE);
                titleView.setText(currentFolderName);
                gridView.setVisibility(View.VISIBLE);
                finishButton.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.VISIBLE);
                arrowView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.arrow_spread));
                folderListShown = false;
            }

        });

        // For the avatar and ID card keys the finish button is hidden and the middle layout
        // removed. The grid gets a top margin of 48dp, converted to pixels by dip2px, in place of
        // the removed space.
        if (fromKey != null && (fromKey.equals("KEY_UPLOAD_AVATAR_FROM_MYSPACE") // 从我的主页上传头像
                || fromKey.equals("KEY_UPLOAD_AVATAR_SIMPLE") // 注册完成，上传头像
                || fromKey.equals("KEY_UPLOAD_IDCARD") // 上传身份证照片
        )) {
            finishButton.setText("完成");
            finishButton.setVisibility(View.INVISIBLE);
            layout.findViewById(R.id.layout_middle).setVisibility(View.GONE);
            RelativeLayout.LayoutParams laParams = (RelativeLayout.LayoutParams) gridView.getLayoutParams();
            laParams.setMargins(0, UIUtils.dip2px(48), 0, 0);
            gridView.setLayoutParams(laParams);
        }

        // initImage runs on the long pool, off the UI thread. All view work is handed to
        // UIUtils.post instead of running on the pool thread.
        ThreadManager.getLongPool().execute(new Runnable() {

            @Override
            public void run() {
                imageHelper.initImage();
                // Set on the pool thread and read in the posted runnable, which runs after this
                // assignment.
                currentImages = imageHelper.getFolder(currentFolderName);
                UIUtils.post(new Runnable() {
                    @Override
                    public void run() {

                        // When getFolder finds nothing, the grid keeps no adapter, but the folder
                        // list is still built below.
                        if (currentImages != null) {
                            adapter = new MyAdapter(getActivity());
                            gridView.setAdapter(adapter);
                        }
                        // Names are taken in the map's iteration order and then reordered by the
                        // comparator.
                        folderMap = imageHelper.getFolderMap();
                        folderNames = new ArrayList<String>();
                        for (Entry<String, List<LocalFile>> entry : folderMap.entrySet()) {
                            String key = entry.getKey();
                            folderNames.add(key);
                        }
                        // The current folder comes first, then "Camera"; the remaining names keep
                        // their order and are never compared by text.
                        Collections.sort(folderNames, new Comparator<String>() {
                            @Override
                            public int compare(String lhs, String rhs) {
                                // Each name has a rank: current folder first, then "Camera", then
                                // the rest. The sort is stable, so ["A", "Camera", current]
                                // becomes [current, "Camera", "A"].
                                if (rhs.equals(lhs)) {
                                    return 0;
                                } else if (rhs.equals(currentFolderName)) {
                                    return 1;
                                } else if (lhs.equals(currentFolderName)) {
                                    return -1;
                                } else if (rhs.equals("Camera")) {
                                    return 1;
                                } else if (lhs.equals("Camera")) {
                                    return -1;
                                }
                                return 0;
                            }
                        });
                        // The adapter gets both the map and the sorted names, so rows follow
                        // folderNames and not map order.
                        folderListView.setAdapter(new PhotoFolderAdapter(getActivity(), folderMap, folderNames));
                    }
                });
            }
        });
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Grid adapter over the image list current when it was built. With "KEY_UPLOAD_AVATAR", cell n
     * shows image n. In every other mode, cell 0 is a camera button and cell n shows image n-1,
     * which is why getCount reports one cell more than the image count.
     */
    public class MyAdapter extends BaseAdapter {
        List<LocalFile> images;
        private Context context;
        DisplayImageOptions displayOptions;

        @SuppressWarnings("deprecation")
        public MyAdapter(Context context) {
            try {
                this.context = context;
                // Shares the list, so an insert into currentImages in onActivityResult shows up
                // here after notifyDataSetChanged.
                images = currentImages;

                // RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4. Images are cached in
                // memory only, and one loading drawable covers the empty, failed and loading
                // states.
                displayOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
                        .cacheOnDisk(false).cacheInMemory(true)
                        .showImageForEmptyUri(R.drawable.img_loading).showImageOnFail(R.drawable.img_loading)
                        .showImageOnLoading(R.drawable.img_loading).displayer(new SimpleBitmapDisplayer())
                        .build();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getCount() {
            // For example, 5 images give 6 cells. In the default mode, cell 0 is the camera
            // button.
            return images.size() + 1;
        }

        @Override
        public LocalFile getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();
            ImageView imageView = null;
            // A recycled view with no tag is treated like a missing one and inflated fresh, so the
            // holder cast below only meets tagged views.
            if (convertView == null || convertView.getTag() == null) {
                holder = new ViewHolder();
                convertView = getActivity().getLayoutInflater().inflate(R.layout.simple_list_item, null);
                holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
                holder.itemLayout = (FrameLayout) convertView.findViewById(R.id.item_layout);
                convertView.setTag(holder);
                imageView = holder.imageView;
            } else {
                holder = (ViewHolder) convertView.getTag();
                imageView = holder.imageView;
            }
            // Avatar mode maps the position straight to an image. Positions at or beyond
            // images.size() get no image and no click listener here.
            if (fromKey != null && fromKey.equals("KEY_UPLOAD_AVATAR")) {
                if (position < images.size()) {
                    final LocalFile image = images.get(position);
                    // imageLoadingListener tints each image after it loads.
                    ImageLoader.getInstance().displayImage(image.getOriginalUri(), new ImageViewAware(holder.imageView),
                            displayOptions, imageLoadingListener);
                    holder.imageView.setClickable(true);
                    holder.imageView.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The path is resolved again at tap time, so a file deleted since the
                            // scan gives null or a missing file and falls through to the toast.
                            if (selectedImages != null) {
                                // Indexes currentImages instead of images. Both are the same list
                                // while this adapter is the current one.
                                String realPath = getRealPathFromURI(Uri.parse(currentImages.get(position)
                                        .getOriginalUri()));
                                if (realPath != null) {
                                    File realFile = new File(realPath);
                                    if (new File(realPath).exists()) {
                                        if (fromKey != null) {
                                            // With any non-null key the path replaces the whole
                                            // content of Constants.mSelectedImage, leaving exactly
                                            // one entry before the gallery closes.
                                            Constants.mSelectedImage.clear();
                                            Constants.mSelectedImage.add(realPath);
                                            // KEY_UPLOAD_AVATAR_FROM_MYSPACE reports
                                            // RESULT_FIRST_USER to the caller. KEY_UPLOAD_IDCARD
                                            // opens the identity verification before closing.
                                            // KEY_UPLOAD_AVATAR_SIMPLE only closes.
                                            if (fromKey.equals("KEY_UPLOAD_AVATAR_FROM_MYSPACE")) {
                                                // 完成我的主页上传头像
                                                getActivity().setResult(Activity.RESULT_FIRST_USER);
                                            } else if (fromKey.equals("KEY_UPLOAD_IDCARD")) {
                                                // 完成上传身份证
                                                startActivity(new Intent(getActivity(), IdentityVerificationActivity.class));
                                            } else if (fromKey.equals("KEY_UPLOAD_AVATAR_SIMPLE")) {
                                                // 完成注册后上传头像
                                            }
                                            // The return skips the local selection steps below,
                                            // since the screen is closing.
                                            finish();// 关闭图库
                                            return;
                                        }

                                        // 更新底部显示
                                        currentImages.get(position).setRealPath(
                                                getRealPathFromURI(Uri.parse(currentImages.get(position)
                                                        .getOriginalUri())));
                                        if (selectedImages.size() > 0) {
                                            selectedImages.remove(0);
                                        }
                                        currentImages.get(position).setRealPath(realPath);
                                        selectedImages.add(currentImages.get(position));
                                        ImageLoader.load(previewView, realPath);
                                        selectedCount = selectedImages.size();
                                        enableFinishButton();
                                        adapter.notifyDataSetChanged();
                                        return;
                                    }

                                }
                                Toast.makeText(getActivity(), "该照片已被删除，无法选择", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                }
            } else {
                // Default mode: cell 0 is the camera, so cell 3, for example, shows images[2].
                if (position > 0) {
                    final LocalFile image = images.get(position - 1);
                    ImageLoader.getInstance().displayImage(image.getOriginalUri(), new ImageViewAware(holder.imageView),
                            displayOptions, imageLoadingListener);
                    holder.imageView.setClickable(true);

                    // The selected cell is found by object identity (==) with the one selected
                    // LocalFile and gets the first color, and every other image cell gets the
                    // second. While nothing is selected, backgrounds are left as they are.
                    if (selectedImages.size() > 0) {
                        if (image == selectedImages.get(0)) {
                            holder.itemLayout.setBackgroundColor(Color.parseColor("#e2373d"));
                        } else {
                            holder.itemLayout.setBackgroundColor(Color.parseColor("#BCBCBC"));
                        }
                    }

                    holder.imageView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (selectedImages != null) {
                                // Uses position - 1 so the resolved file is the one the cell
                                // displays.
                                String realPath = getRealPathFromURI(Uri.parse(currentImages.get(position - 1)
                                        .getOriginalUri()));
                                if (realPath != null) {
                                    File realFile = new File(realPath);
                                    if (new File(realPath).exists()) {
                                        // Any key_from ends the pick here, as in avatar mode. The
                                        // steps below run only when no key was given.
                                        if (fromKey != null) {
                                            Constants.mSelectedImage.clear();
                                            Constants.mSelectedImage.add(realPath);
                                            if (fromKey.equals("KEY_UPLOAD_AVATAR_FROM_MYSPACE")) {
                                                // 完成我的主页上传头像
                                                getActivity().setResult(Activity.RESULT_FIRST_USER);
                                            } else if (fromKey.equals("KEY_UPLOAD_IDCARD")) {
                                                // 完成上传身份证
                                                startActivity(new Intent(getActivity(), IdentityVerificationActivity.class));
                                            } else if (fromKey.equals("KEY_UPLOAD_AVATAR_SIMPLE")) {
                                                // 完成注册后上传头像
                                            }
                                            finish();// 关闭图库
                                            return;
                                        }

                                        // 更新底部显示
                                        currentImages.get(position - 1).setRealPath(
                                                getRealPathFromURI(Uri.parse(currentImages.get(position - 1)
                                                        .getOriginalUri())));
                                        // Keeps the single slot: picking A and then B leaves [B].
                                        if (selectedImages.size() > 0) {
                                            selectedImages.remove(0);
                                        }
                                        currentImages.get(position - 1).setRealPath(realPath);
                                        selectedImages.add(currentImages.get(position - 1));
                                        // The preview is loaded from the resolved file path, not
                                        // from the media URI.
                                        ImageLoader.load(previewView, realPath);
                                        selectedCount = selectedImages.size();
                                        enableFinishButton();
                                        // Redraws the grid so the highlight moves to the new pick.
                                        adapter.notifyDataSetChanged();
                                        return;
                                    }

                                }
                                Toast.makeText(getActivity(), "该照片已被删除，无法选择", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    // Camera cell: a fixed drawable and a listener that opens the camera instead
                    // of selecting.
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.ico_pic_cramera_back));
                    holder.imageView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 调用相机
                            Intent intent = new Intent(getActivity(), CameraActivity.class);
                            // Request code 3 is the one onActivityResult checks for the camera's
                            // returned file.
                            intent.putExtra("isPhotoPubilsh", 1);
                            startActivityForResult(intent, 3);
                        }
                    });
                }
            }
            return convertView;
        }

        /**
         * Caches the cell's views in the tag so recycled cells skip findViewById.
         */
        final class ViewHolder {
            ImageView imageView;
            FrameLayout itemLayout;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // In "KEY_UPLOAD_AVATAR" mode this branch does nothing. Otherwise it sends the
            // selection only if the picked file still exists, and does nothing when nothing is
            // selected.
            case R.id.album_finish:
                if (fromKey != null && fromKey.equals("KEY_UPLOAD_AVATAR")) {
                    if (selectedImages.size() > 0) {
                    }
                } else {
                    if (selectedImages.size() > 0) {
                        File file = new File(selectedImages.get(0).getRealPath());
                        // The existence check is repeated here because the file may have been
                        // deleted between the pick and this tap.
                        if (new File(selectedImages.get(0).getRealPath()).exists()) {
                            Intent intent = new Intent(getActivity(), SendMultiMediaActivity.class);
                            // The cast holds because selectedImages is created as an ArrayList,
                            // which is Serializable.
                            intent.putExtra("list", (Serializable) selectedImages);
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(getActivity(), "该照片已被删除，无法选择", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            case R.id.album_back:
                // Closes without returning a result or touching Constants.mSelectedImage.
                finish();
                break;
            // Opening hides the grid and the top buttons and swaps the arrow. Closing restores
            // them, the same as picking a folder but without changing folders.
            case R.id.album_title_click:
                if (!folderListShown) {
                    Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.inuptodown);
                    folderListView.startAnimation(animation);
                    folderListView.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.GONE);
                    finishButton.setVisibility(View.GONE);
                    backButton.setVisibility(View.GONE);
                    arrowView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.arrow_shrink));
                    folderListShown = true;
                } else {
                    Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.outdowntoup);
                    folderListView.startAnimation(animation);
                    folderListView.setVisibility(View.GONE);
                    gridView.setVisibility(View.VISIBLE);
                    finishButton.setVisibility(View.VISIBLE);
                    backButton.setVisibility(View.VISIBLE);
                    arrowView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.arrow_spread));
                    folderListShown = false;
                }
                break;
            // Same toggle as album_title_click, so either view flips the one folderListShown flag.
            case R.id.album_title:
                if (!folderListShown) {
                    Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.inuptodown);
                    folderListView.startAnimation(animation);
                    folderListView.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.GONE);
                    finishButton.setVisibility(View.GONE);
                    backButton.setVisibility(View.GONE);
                    arrowView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.arrow_shrink));
                    folderListShown = true;
                } else {
                    Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.outdowntoup);
                    folderListView.startAnimation(animation);
                    folderListView.setVisibility(View.GONE);
                    gridView.setVisibility(View.VISIBLE);
                    finishButton.setVisibility(View.VISIBLE);
                    backButton.setVisibility(View.VISIBLE);
                    arrowView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.arrow_spread));
                    folderListShown = false;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the camera launch's request code 3. Only result code 2 carries the "localFile"
        // extra read below.
        if (requestCode == 3 && resultCode == 2) {
            LocalFile localFile = (LocalFile) data.getSerializableExtra("localFile");

            // Inserted at the head of the list the adapter shares. In the default mode it then
            // appears in cell 1, right after the camera cell.
            currentImages.add(0, localFile);
            adapter.notifyDataSetChanged();

            if (localFile != null) {
                // The same single-slot replacement as a grid tap, but the preview is decoded from
                // the returned real path by getLoacalBitmap.
                if (selectedImages.size() > 0) {
                    selectedImages.remove(0);
                }
                String realPath = localFile.getRealPath();
                selectedImages.add(localFile);
                previewView.setImageBitmap(getLoacalBitmap(realPath));
                selectedCount = selectedImages.size();
                enableFinishButton();
                // The same key routing as a grid tap: with any key the path alone goes to
                // Constants.mSelectedImage and the gallery closes.
                if (fromKey != null) {
                    Constants.mSelectedImage.clear();
                    Constants.mSelectedImage.add(realPath);
                    if (fromKey.equals("KEY_UPLOAD_AVATAR_FROM_MYSPACE")) {
                        // 完成我的主页上传头像
                        getActivity().setResult(Activity.RESULT_FIRST_USER);
                    } else if (fromKey.equals("KEY_UPLOAD_IDCARD")) {
                        // 完成上传身份证
                        startActivity(new Intent(getActivity(), IdentityVerificationActivity.class));
                    } else if (fromKey.equals("KEY_UPLOAD_AVATAR_SIMPLE")) {
                        // 完成注册后上传头像
                    }
                    finish();// 关闭图库
                }
            }
        }

    }

    /**
     * Decodes the whole file at full size. Returns null when the file cannot be opened, since
     * FileNotFoundException is caught, or when BitmapFactory cannot decode the stream.
     */
    public static Bitmap getLoacalBitmap(String url) {
        Bitmap bitmap = null;
        try {
            FileInputStream fis = new FileInputStream(url);
            bitmap = BitmapFactory.decodeStream(fis); // 把流转化为Bitmap图片

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * Only ever turns the button on. No code here turns it off again after a pick.
     */
    private void enableFinishButton() {
        finishButton.setClickable(true);
        finishButton.setTextColor(Color.WHITE);
    }

    /**
     * After a load with a non-empty URI, MULTIPLY with 0xEE on each channel scales every color by
     * 238/255, about 93%, so each thumbnail is slightly darkened. A view that is not an ImageView
     * or has no drawable throws, and the exception is printed and ignored.
     */
    SimpleImageLoadingListener imageLoadingListener = new SimpleImageLoadingListener() {

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (!TextUtils.isEmpty(imageUri)) {
                try {
                    ((ImageView) view).getDrawable().setColorFilter(Color.argb(0xFF, 0xEE, 0xEE, 0xEE),
                            PorterDuff.Mode.MULTIPLY);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    };

    /**
     * Looks up the file path in the media store's DATA column. Returns null when the query gives
     * no cursor or no rows. A Uri with no scheme is a plain file path and its path is returned.
     */
    public String getRealPathFromURI(Uri uri) {
        if (uri.getScheme() == null) {
            return uri.getPath();
        }
        String result = null;
        String[] projection = {MediaStore.Images.Media.DATA};
        // Asks only for the DATA column and reads it from the first row.
        Cursor cursor = getActivity().getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                result = cursor.getString(column_index);
            }
            // Closed whenever a cursor was returned, whether or not it had rows.
            cursor.close();
        }
        return result;
    }
}
