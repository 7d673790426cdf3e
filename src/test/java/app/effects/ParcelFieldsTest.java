/*
 * Writes and reads a parcelled object through ParcelUtil under Robolectric. Every field starts
 * with an int header: the field id sits in the low 16 bits and the size in the high 16. A high
 * half of 0xffff puts the size in the next int instead. An object header wraps the fields with the
 * object's total length, and the readers throw SafeParcelReader.ParseException when a size or
 * length does not fit.
 */
package app.effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ParcelFieldsTest {
    /**
     * A one-entry Bundle under key "k", so a read-back can be checked with getString.
     */
    private static Bundle bundle(String value) {
        Bundle bundle = new Bundle();
        bundle.putString("k", value);
        return bundle;
    }

    @Test
    public void fieldsAreReadBackAsWritten() {
        Parcel parcel = Parcel.obtain();
        // Reserves the object header and returns its start. finishObjectHeader later patches in
        // the length, so every field write must fall between the two calls.
        int start = ParcelUtil.writeObjectHeader(parcel);
        ParcelUtil.writeInt(parcel, 2, 42);
        ParcelUtil.writeLong(parcel, 3, 1L << 40);
        ParcelUtil.writeBoolean(parcel, 4, true);
        // Written only so the reader can show skipField stepping over a field it does not want.
        ParcelUtil.writeString(parcel, 5, "skipped", false);
        int beforeNull = parcel.dataPosition();
        // A null string with false as the last argument writes nothing, not even a header, so
        // field 6 appears once.
        ParcelUtil.writeString(parcel, 6, null, false);
        assertEquals(beforeNull, parcel.dataPosition());
        ParcelUtil.writeString(parcel, 6, "text", false);
        ParcelUtil.writeBundle(parcel, 7, bundle("b"), false);
        ParcelUtil.writeStringList(parcel, 8, List.of("x", "y"), false);
        ParcelUtil.writeIntegerObject(parcel, 9, 7, false);
        ParcelUtil.writeParcelableList(parcel, 10, List.of(bundle("l")), false);
        ParcelUtil.writeParcelableArray(parcel, 11, new Bundle[] {bundle("a")}, 0, false);
        ParcelUtil.finishObjectHeader(parcel, start);

        parcel.setDataPosition(0);
        // beginObjectHeader reads the header and returns the end position, here the whole parcel.
        assertEquals(parcel.dataSize(), ParcelUtil.beginObjectHeader(parcel));
        // Each read gets the field header read just before it, which carries the size it checks.
        assertEquals(42, ParcelUtil.readInt(parcel, parcel.readInt()));
        assertEquals(1L << 40, ParcelUtil.readLong(parcel, parcel.readInt()));
        assertTrue(ParcelUtil.readBoolean(parcel, parcel.readInt()));
        // Moves past field 5 by the size held in its header.
        ParcelUtil.skipField(parcel, parcel.readInt());
        assertEquals("text", ParcelUtil.readString(parcel, parcel.readInt()));
        assertEquals("b", ParcelUtil.readBundle(parcel, parcel.readInt()).getString("k"));
        assertEquals(List.of("x", "y"), ParcelUtil.readStringArrayList(parcel, parcel.readInt()));
        assertEquals(Integer.valueOf(7), ParcelUtil.readIntegerObject(parcel, parcel.readInt()));
        assertEquals("l", ParcelUtil.readTypedList(parcel, parcel.readInt(), Bundle.CREATOR).get(0).getString("k"));
        assertEquals("a", ParcelUtil.readTypedArray(parcel, parcel.readInt(), Bundle.CREATOR)[0].getString("k"));
        // Every byte is consumed, so each size written matched the size read.
        assertEquals(parcel.dataSize(), parcel.dataPosition());
    }

    @Test
    public void sizeComesFromTheHeaderOrTheNextInt() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(12);
        parcel.setDataPosition(0);
        // The size 8 is in the header's high half, so nothing is read from the parcel.
        assertEquals(8, ParcelUtil.readSize(parcel, 0x00080003));
        assertEquals(0, parcel.dataPosition());
        // 0xffff in the high half sends readSize to the next int, 12, moving 4 bytes.
        assertEquals(12, ParcelUtil.readSize(parcel, 0xffff0003));
        assertEquals(4, parcel.dataPosition());
        parcel.setDataPosition(0);
        // A header size of 0 reads as a null Integer without reading anything.
        assertNull(ParcelUtil.readIntegerObject(parcel, 0x00000003));
    }

    @Test
    public void malformedParcelsThrow() {
        Parcel parcel = Parcel.obtain();
        parcel.writeLong(5);
        parcel.setDataPosition(0);
        // The header claims 8 bytes, but an int field must be 4, so readInt throws instead of
        // misreading.
        SafeParcelReader.ParseException wrongSize = assertThrows(SafeParcelReader.ParseException.class, () -> ParcelUtil.readInt(parcel, 0x00080002));
        // The library's exception adds where the parcel stood.
        assertEquals("Expected size 4 got 8 (0x8) Parcel: pos=0 size=8", wrongSize.getMessage());
        assertThrows(SafeParcelReader.ParseException.class, () -> ParcelUtil.readIntegerObject(parcel, 0x00080002));

        Parcel badHeader = Parcel.obtain();
        // The low half, 7, is not the object-header id, so beginObjectHeader refuses it.
        badHeader.writeInt(0x00040007);
        badHeader.setDataPosition(0);
        assertThrows(SafeParcelReader.ParseException.class, () -> ParcelUtil.beginObjectHeader(badHeader));

        Parcel tooLong = Parcel.obtain();
        // The same id as in the valid object header, with the size moved to the next int, 100.
        tooLong.writeInt(0xffff0000 | 20293);
        tooLong.writeInt(100);
        tooLong.setDataPosition(0);
        SafeParcelReader.ParseException pastData = assertThrows(SafeParcelReader.ParseException.class, () -> ParcelUtil.beginObjectHeader(tooLong));
        // The content would start at 8, after the two ints, and end at 108, past the 8-byte
        // parcel.
        assertEquals("Size read is invalid start=8 end=108 Parcel: pos=8 size=8", pastData.getMessage());
    }
}
