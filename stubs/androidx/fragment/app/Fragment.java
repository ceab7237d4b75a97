// Stand-in for androidx's Fragment: the game only uses it as a value it prints (toString), so this
// is an empty class.
package androidx.fragment.app;

public class Fragment {
    public Fragment() {
    }
}
