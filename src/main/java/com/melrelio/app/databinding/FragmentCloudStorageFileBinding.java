/*
 * Holds direct references to the views of the cloud storage file list layout, so callers need no
 * repeated findViewById calls. A caller gets an instance through inflate, which builds the layout
 * and hands its root to bind, or calls bind directly on a view already inflated from this layout.
 * bind resolves seven child ids in a fixed order and throws on the first one it cannot find, so
 * every field of a constructed instance is set. The root must be a LinearLayout, because bind
 * casts it to that type.
 */
package com.melrelio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrelio.app.R;

/**
 * Fragment云存储文件列表的ViewBinding类
 */
public final class FragmentCloudStorageFileBinding implements ViewBinding {

    /**
     * Private, so it is read only through getRoot, which returns it with its concrete LinearLayout
     * type instead of View.
     */
    private final LinearLayout rootView;

    /**
     * 返回按钮
     */
    @NonNull
    public final ImageButton btnBack;

    /**
     * 刷新按钮
     */
    @NonNull
    public final ImageButton btnRefresh;

    /**
     * 排序按钮
     */
    @NonNull
    public final ImageButton btnSort;

    /**
     * 加载进度条
     */
    @NonNull
    public final ProgressBar progressBar;

    /**
     * 文件列表
     */
    @NonNull
    public final RecyclerView recyclerFileList;

    /**
     * 当前路径显示
     */
    @NonNull
    public final TextView textCurrentPath;

    /**
     * 错误信息显示
     */
    @NonNull
    public final TextView textError;

    /**
     * Private: bind is the only caller, and it passes only views it has already checked for null.
     */
    private FragmentCloudStorageFileBinding(@NonNull LinearLayout rootView,
            @NonNull ImageButton btnBack,
            @NonNull ImageButton btnRefresh,
            @NonNull ImageButton btnSort,
            @NonNull ProgressBar progressBar,
            @NonNull RecyclerView recyclerFileList,
            @NonNull TextView textCurrentPath,
            @NonNull TextView textError) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnRefresh = btnRefresh;
        this.btnSort = btnSort;
        this.progressBar = progressBar;
        this.recyclerFileList = recyclerFileList;
        this.textCurrentPath = textCurrentPath;
        this.textError = textError;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * 通过Inflater创建实例
     */
    @NonNull
    public static FragmentCloudStorageFileBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    /**
     * 通过Inflater创建实例
     */
    @NonNull
    public static FragmentCloudStorageFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params that fit it. Attaching
        // is always done by hand below, so attachToParent set to true needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_cloud_storage_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * 绑定View到实例
     */
    @NonNull
    public static FragmentCloudStorageFileBinding bind(@NonNull View rootView) {
        // id is reused for each lookup, so the exception message names whichever id was being
        // searched when the lookup failed.
        int id;

        id = R.id.btnBack;
        // findChildViewById searches below the root and takes its target type from the variable.
        // If the view under this id is of another type, the assignment throws ClassCastException
        // instead of returning null.
        ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
        if (btnBack == null) {
            // The message carries the full resource name, of the form package:id/btnBack, rather
            // than the bare integer, so the log shows which entry is absent from the inflated
            // layout.
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.btnRefresh;
        ImageButton btnRefresh = ViewBindings.findChildViewById(rootView, id);
        if (btnRefresh == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.btnSort;
        ImageButton btnSort = ViewBindings.findChildViewById(rootView, id);
        if (btnSort == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.progressBar;
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.recyclerFileList;
        RecyclerView recyclerFileList = ViewBindings.findChildViewById(rootView, id);
        if (recyclerFileList == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.textCurrentPath;
        TextView textCurrentPath = ViewBindings.findChildViewById(rootView, id);
        if (textCurrentPath == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        id = R.id.textError;
        TextView textError = ViewBindings.findChildViewById(rootView, id);
        if (textError == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // Reached only when all seven lookups succeeded. The cast throws ClassCastException if the
        // layout's top element is not a LinearLayout.
        return new FragmentCloudStorageFileBinding((LinearLayout) rootView, btnBack, btnRefresh, btnSort,
                progressBar, recyclerFileList, textCurrentPath, textError);
    }
}
