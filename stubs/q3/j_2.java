// Stands in for a library class (obfuscated q3.j_2, served only by Google's Maven) that
// app.callback.CallbackDispatcher's kind-4 constructor takes; the dispatcher only stores it.
package q3;

public class j_2 {
}
