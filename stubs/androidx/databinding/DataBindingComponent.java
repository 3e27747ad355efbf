// Stand-in for the interface the data-binding compiler generates in each app (annotation processing is
// off here): it would hand out the instances of the app's binding adapters; the app's layouts use no
// adapter instances, so it declares none.
package androidx.databinding;

public interface DataBindingComponent {
}
