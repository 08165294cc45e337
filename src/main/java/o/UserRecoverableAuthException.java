package o;

/** What the constructor of the first commit's tag DAO (o/AdManagerAdViewOptions.java) makes and drops: an exception that nothing throws. */
public class UserRecoverableAuthException extends Exception {
}
