/*
 * Data binding of R.layout.item_secondary_news: binds its views. Every inflate overload reaches
 * ViewDataBinding.inflateInternal with the layout's id and every bind overload ViewDataBinding.bind,
 * so the library's mapper picks ItemSecondaryNewsBindingImpl.
 */
package com.example.ornet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.example.ornet.R;

/**
 * Callers use the seven public view fields directly instead of looking views up. Being final, each
 * is set once in the constructor and keeps pointing at the same view for the life of the binding.
 */
public abstract class ItemSecondaryNewsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgNews;

  @NonNull
  public final ImageView imgGlobe;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView txtNewsHeading;

  @NonNull
  public final TextView txtNewsDetail;

  @NonNull
  public final TextView txtNewsUrl;

  @NonNull
  public final TextView txtNewsTime;

  /**
   * The subclass hands in each view already cast to its type, in field order. _localFieldCount
   * goes unchanged to ViewDataBinding, which sizes its table of observed fields from it.
   */
  public ItemSecondaryNewsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgNews,
      ImageView imgGlobe,
      ProgressBar progressBar,
      TextView txtNewsHeading,
      TextView txtNewsDetail,
      TextView txtNewsUrl,
      TextView txtNewsTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgNews = imgNews;
    this.imgGlobe = imgGlobe;
    this.progressBar = progressBar;
    this.txtNewsHeading = txtNewsHeading;
    this.txtNewsDetail = txtNewsDetail;
    this.txtNewsUrl = txtNewsUrl;
    this.txtNewsTime = txtNewsTime;
  }

  @NonNull
  public static ItemSecondaryNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the four-argument overload with DataBindingUtil's default component, so callers
    // need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSecondaryNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With a non-null root, the inflater takes the layout parameters of the item's root view from
    // it. attachToRoot then decides whether the view is also added to root.
    return ViewDataBinding.<ItemSecondaryNewsBinding>inflateInternal(inflater, R.layout.item_secondary_news, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSecondaryNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSecondaryNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the view comes back detached and the layout_ attributes on its root
    // are not turned into layout parameters.
    return ViewDataBinding.<ItemSecondaryNewsBinding>inflateInternal(inflater, R.layout.item_secondary_news, null, false, component);
  }

  public static ItemSecondaryNewsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSecondaryNewsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the binding machinery which layout the view came from. The view must
    // have been inflated from item_secondary_news for its seven views to be found.
    return (ItemSecondaryNewsBinding)bind(component, view, R.layout.item_secondary_news);
  }
}
