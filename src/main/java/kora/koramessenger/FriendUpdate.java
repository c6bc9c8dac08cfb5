/*
 * Holds one message string, given at construction; the no-argument constructor leaves it null.
 */
package kora.koramessenger;

public class FriendUpdate
{
    private String message;

    public FriendUpdate()
    {

    }

    public FriendUpdate(String message)
    {
        this.message = message;
    }
//only a getter, no setter
    public String getMessage() {
        return message;
    }
}
