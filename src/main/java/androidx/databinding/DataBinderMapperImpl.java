package androidx.databinding;

/**
 * What the data binding compiler generates for this app: the mapper that DataBindingUtil loads,
 * merging the app's own mapper (which adds the base adapters' mapper as its dependency).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new in.quasadex.stockpixel.StockpixelDataBinderMapper());
  }
}
