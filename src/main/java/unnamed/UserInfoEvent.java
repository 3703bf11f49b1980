package unnamed;

/**
 * The user's info has changed.
 */
public class UserInfoEvent {
}
