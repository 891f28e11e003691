/*
 * Declares the view references and model variable for the main screen layout: title and subtitle
 * text, bottom navigation, coordinator, drawer, navigation view, a NoSwipePager and a toolbar. The
 * NavHeaderViewModel lives in a protected @Bindable field that subclasses fill through setModel.
 * setModel is abstract, so the concrete binding decides how the model is observed and when views
 * rebind. Views arrive through the protected constructor and stay fixed in final fields.
 */
package in.quasadex.stockpixel.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import in.quasadex.stockpixel.NoSwipePager;
import in.quasadex.stockpixel.viewmodel.NavHeaderViewModel;

public abstract class MainActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView appTitle;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final CoordinatorLayout mainParent;

  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final NavigationView navigation;

  @NonNull
  public final NoSwipePager pager;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  protected NavHeaderViewModel mModel;

  protected MainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView appTitle, BottomNavigationView bottomNavigation, TextView subtitle,
      CoordinatorLayout mainParent, DrawerLayout drawer, NavigationView navigation,
      NoSwipePager pager, TextView textView2, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appTitle = appTitle;
    this.bottomNavigation = bottomNavigation;
    this.subtitle = subtitle;
    this.mainParent = mainParent;
    this.drawer = drawer;
    this.navigation = navigation;
    this.pager = pager;
    this.toolbar = toolbar;
  }

  /**
   * Accepts null; the implementation then binds default values into the views.
   */
  public abstract void setModel(@Nullable NavHeaderViewModel model);
}
