/*
 * Rebuilds the verification flow's parcel objects. Each creator instance holds one kind, which
 * picks both the class that createFromParcel fills and the array type that newArray returns. A
 * Parcel carries no field names, so each branch depends on reading its values in exactly the
 * written sequence. Kind 25 differs from the rest: it reads its six parts as whole Serializable
 * objects rather than field by field.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The CREATOR of the verification flow's parcels, chosen by kind: 23 Account, 24 Badge, 25 Bundle2,
 * 27 Flag, 28 Note, 29 Contact. Each kind reads its fields back in the order that class's
 * writeToParcel writes them.
 */
public final class ParcelCreator implements Parcelable.Creator {
    /**
     * Both switches branch on this value and must map kinds the same way, so that newArray's
     * element type matches the objects that createFromParcel makes.
     */
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        switch (kind) {
            case 23: {
                // Values are read strictly in sequence, so reading age before lastName, for
                // example, would shift every later value into the wrong field.
                Account account = new Account(0);
                account.firstName = in.readString();
                account.lastName = in.readString();
                account.age = in.readInt();
                account.rank = in.readInt();
                account.score = in.readInt();
                account.city = in.readString();
                account.street = in.readString();
                account.zip = in.readString();
                account.phone = in.readString();
                account.fax = in.readString();
                account.email = in.readString();
                account.level = in.readInt();
                account.url = in.readString();
                account.note = in.readString();
                account.owner = in.readString();
                account.region = in.readString();
                account.country = in.readString();
                account.code = in.readString();
                return account;
            }
            case 24: {
                Badge badge = new Badge(0);
                badge.count = in.readInt();
                badge.kind = in.readInt();
                badge.label = in.readString();
                return badge;
            }
            case 25: {
                Bundle2 bundle = new Bundle2();
                // Each part is cast straight after reading. Reading in a different order than it
                // was written would hand a Badge to the Account cast and throw ClassCastException.
                bundle.profile = (Account) in.readSerializable();
                bundle.badge = (Badge) in.readSerializable();
                bundle.contact = (Contact) in.readSerializable();
                bundle.detail = (Detail) in.readSerializable();
                bundle.flag = (Flag) in.readSerializable();
                bundle.note = (Note) in.readSerializable();
                return bundle;
            }
            case 27: {
                Flag flag = new Flag(0);
                // Booleans travel as ints: 1 reads as true, 0 as false, and any other non-zero
                // value also reads as true.
                flag.enabled = in.readInt() != 0;
                return flag;
            }
            case 28: {
                Note note = new Note(0);
                note.priority = in.readInt();
                note.title = in.readString();
                note.body = in.readString();
                note.tag = in.readString();
                return note;
            }
            // This default branch serves kind 29, and also any kind not listed, such as 26, which
            // therefore yields a Contact as well.
            default: {
                Contact contact = new Contact(0);
                contact.host = in.readString();
                contact.path = in.readString();
                contact.query = in.readString();
                contact.user = in.readString();
                contact.password = in.readString();
                contact.token = in.readString();
                contact.secure = in.readInt() != 0;
                return contact;
            }
        }
    }

    @Override
    public Object[] newArray(int size) {
        // Mirrors createFromParcel's choice, so kind 29 and any kind not listed both get Contact
        // arrays.
        switch (kind) {
            case 23:
                return new Account[size];
            case 24:
                return new Badge[size];
            case 25:
                return new Bundle2[size];
            case 27:
                return new Flag[size];
            case 28:
                return new Note[size];
            default:
                return new Contact[size];
        }
    }
}
