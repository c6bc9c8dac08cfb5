/*
 * Declares the cloud-messaging permission name as a string constant.
 */
package kora.koramessenger;

//CLOUD MESSAGING
public final class Manifest
{
    public static final class permission
    {
        public static final String C2D_MESSAGE = "kora.koramessenger.permission.C2D_MESSAGE";
    }
}
