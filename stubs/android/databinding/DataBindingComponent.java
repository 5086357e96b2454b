// Stand-in for the data-binding runtime that matches the committed generated code (the served
// com.android.databinding:library lacks these members): the component the bindings are handed.
package android.databinding;

public interface DataBindingComponent {
}
