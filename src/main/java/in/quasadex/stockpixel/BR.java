/*
 * Integer ids stand in for bindable property names, so bindings look up variables and report
 * changes by number. After _all, the names are in character order, with upper case before lower
 * case, and each id is one more than the one before.
 */
package in.quasadex.stockpixel;

/**
 * What the data binding compiler generates for this app: the binding property ids, as
 * StockpixelDataBinderMapper names them.
 */
public class BR {
  /**
   * Zero is the id that means all properties changed at once.
   */
  public static final int _all = 0;

  public static final int SearchUserViewModel = 1;

  public static final int SearchVideoViewModel = 2;

  public static final int ViewModel = 3;

  public static final int adapter = 4;

  public static final int avatar = 5;

  public static final int data = 6;

  public static final int detailViewModel = 7;

  public static final int exifViewmodel = 8;

  public static final int featuredViewModel = 9;

  public static final int like = 10;

  public static final int mainViewModel = 11;

  public static final int navmodel = 12;

  public static final int onclick = 13;

  public static final int randomImage = 14;

  public static final int scaletype = 15;

  public static final int secondaryUser = 16;

  public static final int userViewModel = 17;

  /**
   * This id and ViewModel (3) differ only in case, and they are two separate properties.
   */
  public static final int viewModel = 18;
}
