// Stand-in for the androidx.databinding runtime (served only outside Maven Central).
package androidx.databinding;

public interface DataBindingComponent {
}
