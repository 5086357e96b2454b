/*
 * Exposes typed references to the progress bar, root relative layout, toolbar and web view of the
 * webview layout, and offers static factories that inflate or bind that layout. Each overload
 * without a binding component passes DataBindingUtil's default component and delegates to the
 * overload that takes one. The inflating overloads call DataBindingUtil.inflate with
 * R.layout.webview and cast the result, while the bind overloads wrap a view that is already
 * inflated. Concrete subclasses supply the four final view fields through the protected
 * constructor.
 */
package com.cyratro.homefiles.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.cyratro.homefiles.R;

public abstract class WebviewBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar progressbar;
    @NonNull
    public final RelativeLayout relmain;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final WebView webview;

    /**
     * The views are stored exactly as the subclass passes them in, and localFieldCount is
     * forwarded to the base class.
     */
    protected WebviewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ProgressBar progressbar
        , RelativeLayout relmain
        , Toolbar toolbar
        , WebView webview
        ) {
        super(bindingComponent, root, localFieldCount);
        this.progressbar = progressbar;
        this.relmain = relmain;
        this.toolbar = toolbar;
        this.webview = webview;
    }

    @NonNull
    public static WebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The parent and the attach flag are passed straight to DataBindingUtil.inflate, which
        // uses them in the same way LayoutInflater does.
        return (WebviewBinding) DataBindingUtil.<WebviewBinding>inflate(inflater, R.layout.webview, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static WebviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // to a view hierarchy itself.
        return (WebviewBinding) DataBindingUtil.<WebviewBinding>inflate(inflater, R.layout.webview, null, false, bindingComponent);
    }

    public static WebviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static WebviewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Builds the binding from an existing view tree for R.layout.webview instead of inflating
        // a new one.
        return (WebviewBinding)bind(bindingComponent, view, R.layout.webview);
    }
}
