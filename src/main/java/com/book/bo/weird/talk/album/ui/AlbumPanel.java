/*
 * Shows the device's media in a four-column grid and returns the user's choice through the bean's
 * success callback. lazyInit asks for storage reading; once it is granted, a reader picked by the
 * bean's media type runs on a shared background thread, and its folders are posted back to the
 * main thread for the spinner and the grid. The bean's checked set is the only record of the
 * selection, and each file's checked flag is copied from it whenever a folder is shown. Confirming
 * passes a copy of that set to the callback; a camera photo is instead saved and delivered alone.
 * Every way out goes through finish, which tells the dismiss listener once and pops the panel.
 */
package com.book.bo.weird.talk.album.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.book.bo.weird.talk.R;
import com.book.bo.weird.talk.album.bean.AlbumFile;
import com.book.bo.weird.talk.album.bean.AlbumFolder;
import com.book.bo.weird.talk.album.bean.FunctionBean;
import com.book.bo.weird.talk.album.constant.AlbumErrorMode;
import com.book.bo.weird.talk.album.constant.AlbumMedia;
import com.book.bo.weird.talk.album.interfaces.AlbumPanelNode;
import com.book.bo.weird.talk.album.interfaces.FailedCallback;
import com.book.bo.weird.talk.album.interfaces.SuccessCallback;
import com.book.bo.weird.talk.album.media_reader.AlbumMediaReader;
import com.book.bo.weird.talk.album.media_reader.AllMediaReader;
import com.book.bo.weird.talk.album.media_reader.ImageMediaReader;
import com.book.bo.weird.talk.album.media_reader.VideoMediaReader;
import com.book.bo.weird.talk.ground.list_views.multi.BoTofteMultiAdapter;
import com.book.bo.weird.talk.ground.ui_ground.fragment.BoFragment;
import com.book.bo.weird.talk.ground.utils.ToastView;
import com.book.bo.weird.talk.ground.utils.decoration.GridSpacingItemDecoration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The album: once storage may be read, it lists the folders, the chosen folder's files in a grid
 * (after the camera, where the bean allows it), and hands the checked files to the bean's
 * SuccessCallback. The checked files are the bean's own set.
 */
public class AlbumPanel extends BoFragment implements AlbumPanelNode {
    /**
     * Used both for the grid's columns and for the spacing decoration, so the two stay in step.
     */
    private static final int SPAN_COUNT = 4;
    /**
     * A marker compared by identity in the adapter; when present it is always the first item.
     */
    private static final Object CAMERA = new Object();
    /**
     * Static, so every panel shares one thread and the reads run one after another.
     */
    private static final ExecutorService READER = Executors.newSingleThreadExecutor();

    /**
     * Registered as field initializers so that both launchers exist before the fragment is
     * created, as the activity result API requires.
     */
    private final ActivityResultLauncher<String> mPermission = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), this::onPermission);
    private final ActivityResultLauncher<Void> mCamera = registerForActivityResult(
            new ActivityResultContracts.TakePicturePreview(), this::onPhoto);
    private final FileAdapter mAdapter = new FileAdapter();
    /**
     * Must be set before the view is built, since the confirm button, the permission result and
     * every folder refresh read it.
     */
    private FunctionBean mFunctionBean;
    private DialogInterface.OnDismissListener mOnDismissListener;
    private Spinner mFolderView;

    public static AlbumPanel newInstance() {
        return new AlbumPanel();
    }

    public void setFunctionBean(FunctionBean functionBean) {
        mFunctionBean = functionBean;
    }

    /**
     * Told when the panel closes.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    @Override
    public FunctionBean getFunctionBean() {
        return mFunctionBean;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bo_album_panel;
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        mFolderView = view.findViewById(R.id.bo_album_folders);
        RecyclerView grid = view.findViewById(R.id.bo_album_grid);
        grid.setLayoutManager(new GridLayoutManager(getContext(), SPAN_COUNT));
        // Spacing is 4 dp turned into pixels; at density 2.0 that is 8 px.
        grid.addItemDecoration(new GridSpacingItemDecoration(SPAN_COUNT,
                (int) (4 * getResources().getDisplayMetrics().density), true));
        grid.setAdapter(mAdapter);
        view.findViewById(R.id.bo_album_confirm).setOnClickListener(
                v -> confirm(new ArrayList<>(mFunctionBean.getCheckedFiles())));
    }

    @Override
    protected void lazyInit() {
        mPermission.launch(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private void onPermission(boolean granted) {
        // A refusal reports the permission error, if a failure callback exists, and closes the
        // panel.
        if (!granted) {
            FailedCallback failedCallback = mFunctionBean.getFailedCallback();
            if (failedCallback != null) {
                failedCallback.onFailed(AlbumErrorMode.PERMISSION_FAILED_CODE, AlbumErrorMode.PERMISSION_FAILED_MSG);
            }
            finish();
            return;
        }
        AlbumMediaReader reader;
        // With the constant on the left, a null media type falls through to the all-media reader.
        if (AlbumMedia.MEDIA_FOR_IMAGE.equals(mFunctionBean.getMediaType())) {
            reader = new ImageMediaReader();
        } else if (AlbumMedia.MEDIA_FOR_VIDEO.equals(mFunctionBean.getMediaType())) {
            reader = new VideoMediaReader().withFunctionBean(mFunctionBean);
        } else {
            reader = new AllMediaReader();
        }
        Handler main = new Handler(Looper.getMainLooper());
        // The media query runs off the main thread, and the result is posted back because views
        // may only be touched on the main thread.
        READER.execute(() -> {
            List<AlbumFolder> folders = reader.getAllMediaFile();
            main.post(() -> showFolders(folders));
        });
    }

    private void showFolders(List<AlbumFolder> folders) {
        // the panel closed while the files were read
        if (getView() == null) {
            return;
        }
        List<String> names = new ArrayList<>();
        for (AlbumFolder folder : folders) {
            names.add(folder.getName());
        }
        // Names keep the folders' order, so a spinner position is also an index into folders.
        mFolderView.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_item, names));
        mFolderView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                showFolder(folders, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The first folder is shown at once; an empty folder list makes folders.get(0) throw
        // there.
        showFolder(folders, 0);
    }

    private void showFolder(List<AlbumFolder> folders, int position) {
        Set<AlbumFile> checkedFiles = mFunctionBean.getCheckedFiles();
        List<Object> items = mAdapter.getData();
        items.clear();
        // The camera cell is added before any file, so files start at position 1 when it is used.
        if (mFunctionBean.isUseCamera()) {
            items.add(CAMERA);
        }
        for (int i = 0; i < folders.size(); i++) {
            folders.get(i).setChecked(i == position);
        }
        for (AlbumFile albumFile : folders.get(position).getAlbumFiles()) {
            // contains goes by path, so a file checked in one folder shows as checked in any other
            // folder that lists the same path.
            albumFile.setChecked(checkedFiles.contains(albumFile));
            items.add(albumFile);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Checks or unchecks the file; a disabled file, or one past the select count, stays unchecked.
     */
    private void onFileClick(AlbumFile albumFile, int position) {
        Set<AlbumFile> checkedFiles = mFunctionBean.getCheckedFiles();
        if (albumFile.isChecked()) {
            checkedFiles.remove(albumFile);
            albumFile.setChecked(false);
        } else if (!albumFile.isDisable() && checkedFiles.size() < mFunctionBean.getSelectCount()) {
            checkedFiles.add(albumFile);
            albumFile.setChecked(true);
        }
        mAdapter.notifyItemChanged(position);
    }

    private void onPhoto(Bitmap photo) {
        // A null bitmap means no photo came back, and the panel stays open.
        if (photo == null) {
            return;
        }
        // The name carries the current milliseconds, so each photo gets its own file in the app's
        // own pictures directory.
        File file = new File(requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "IMG_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // If the save fails, a toast shows the error and the panel stays open.
            ToastView.toastHint(getActivity(), e.getMessage());
            return;
        }
        AlbumFile albumFile = new AlbumFile();
        albumFile.setMediaType(1);
        albumFile.setPath(file.getPath());
        albumFile.setMimeType("image/jpeg");
        albumFile.setAddDate(System.currentTimeMillis() / 1000);
        albumFile.setSize(file.length());
        albumFile.setChecked(true);
        // The photo bypasses the checked set: it is delivered as the only file, and any earlier
        // checks are ignored.
        confirm(Collections.singletonList(albumFile));
    }

    private void confirm(List<AlbumFile> albumFiles) {
        SuccessCallback successCallback = mFunctionBean.getSuccessCallback();
        if (successCallback != null) {
            successCallback.onSuccess(albumFiles);
        }
        finish();
    }

    @Override
    public void finish() {
        // The listener is cleared after its first call, so later finish calls don't tell it again;
        // null stands for the dialog argument.
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(null);
            mOnDismissListener = null;
        }
        pop();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onBackPressedSupport() {
        finish();
        // Returning true tells the activity that the back key was taken here.
        return true;
    }

    /**
     * One layout serves both the camera cell and file cells, and the views inside it are shown or
     * hidden per item.
     */
    private class FileAdapter extends BoTofteMultiAdapter<Object, RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // An empty anonymous subclass, since RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.bo_album_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Object item = getItem(position);
            View camera = holder.itemView.findViewById(R.id.bo_album_camera);
            ImageView thumb = holder.itemView.findViewById(R.id.bo_album_thumb);
            CheckBox check = holder.itemView.findViewById(R.id.bo_album_check);
            // Visibility is reset on every bind because holders are reused between camera and file
            // items.
            camera.setVisibility(item == CAMERA ? View.VISIBLE : View.GONE);
            thumb.setVisibility(item == CAMERA ? View.GONE : View.VISIBLE);
            check.setVisibility(item == CAMERA ? View.GONE : View.VISIBLE);
            if (item == CAMERA) {
                holder.itemView.setOnClickListener(v -> mCamera.launch(null));
                return;
            }
            AlbumFile albumFile = (AlbumFile) item;
            if (albumFile.getMediaType() == 2) {
                thumb.setImageBitmap(ThumbnailUtils.createVideoThumbnail(albumFile.getPath(),
                        MediaStore.Images.Thumbnails.MINI_KIND));
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes at one eighth of each side, so a 4000×3000 image becomes 500×375.
                options.inSampleSize = 8;
                thumb.setImageBitmap(BitmapFactory.decodeFile(albumFile.getPath(), options));
            }
            check.setChecked(albumFile.isChecked());
            holder.itemView.setAlpha(albumFile.isDisable() ? 0.4f : 1f);
            // The position is read when the click happens, not when the cell was bound, so it
            // follows any later moves.
            holder.itemView.setOnClickListener(v -> onFileClick(albumFile, holder.getAdapterPosition()));
        }
    }
}
