package unnamed;

/**
 * Stand-in for the app's hidden-string decoder that hides its key. It decodes nothing: decrypt
 * returns an opaque key made from its undecoded input.
 */
public class KeyCipher {
  private final String seed;
  private final String salt;

  public KeyCipher(String seed, String salt) {
    this.seed = seed;
    this.salt = salt;
  }

  public static String getSeed() {
    return "stand-in";
  }

  public String decrypt(String encrypted) {
    return "k" + Integer.toHexString((seed + salt + encrypted).hashCode());
  }
}
