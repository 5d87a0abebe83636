// Stand-in for Glide's Transition (also reached as the obfuscated q0.c_2; the app's build names Glide
// only under renamed or obfuscated types). The stand-in loader animates nothing, so it names no member.
package transition;

/** How a loaded image is shown; unused by the stand-in loader. */
public interface ImageTransition {
}
