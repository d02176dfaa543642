/*
 * Converts WakeLockEvent objects to and from a Parcel using numbered fields. The static method a
 * writes each value under a numeric field id, between a call to zzaq and a call to zzI that
 * receives zzaq's result. zzaB reads one header at a time until the recorded end, switches on the
 * id taken from each header, and builds the event from the collected values. createFromParcel and
 * newArray delegate to zzaB and zzbZ, which lets the class serve as the Parcelable creator. The
 * ids written in a must match the cases in zzaB, or values are lost on the round trip.
 */
package com.google.android.gms.common.stats;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;

public class g
  implements Parcelable.Creator
{
  /**
   * Writes field ids 1, 2, 4, 5, 6, 8 and 10 to 16; ids 3, 7 and 9 are never written, and zzaB has
   * no case for them either.
   */
  static void a(WakeLockEvent event, Parcel parcel, int flags)
  {
    // The value returned here is passed to zzI after the last field, so every field write must
    // come between these two calls.
    int start = SafeParcelWriter.zzaq(parcel);
    SafeParcelWriter.zzc(parcel, 1, event.a);
    SafeParcelWriter.zza(parcel, 2, event.getTimeMillis());
    SafeParcelWriter.zza(parcel, 4, event.zzqj(), false);
    SafeParcelWriter.zzc(parcel, 5, event.zzql());
    SafeParcelWriter.zzb(parcel, 6, event.zzqm(), false);
    SafeParcelWriter.zza(parcel, 8, event.zzqf());
    SafeParcelWriter.zza(parcel, 10, event.zzqk(), false);
    SafeParcelWriter.zzc(parcel, 11, event.getEventType());
    SafeParcelWriter.zza(parcel, 12, event.zzqc(), false);
    SafeParcelWriter.zza(parcel, 13, event.zzqo(), false);
    SafeParcelWriter.zzc(parcel, 14, event.zzqn());
    SafeParcelWriter.zza(parcel, 15, event.zzqp());
    SafeParcelWriter.zza(parcel, 16, event.zzqq());
    SafeParcelWriter.zzI(parcel, start);
  }

  @Override
  public Object createFromParcel(Parcel parcel)
  {
    return zzaB(parcel);
  }

  @Override
  public Object[] newArray(int size)
  {
    return zzbZ(size);
  }

  /**
   * Fields may arrive in any order because each value is matched by its header id. A field missing
   * from the parcel keeps its default of 0, 0L, 0.0F or null.
   */
  public WakeLockEvent zzaB(Parcel parcel)
  {
    int versionCode = 0;
    int end = SafeParcelReader.zzap(parcel);
    String stringField13 = null;
    ArrayList<String> stringListField6 = null;
    String stringField12 = null;
    String stringField10 = null;
    String stringField4 = null;
    int intField5 = 0;
    int intField14 = 0;
    long longField16 = 0L;
    int eventType = 0;
    float floatField15 = 0.0F;
    long longField8 = 0L;
    long timeMillis = 0L;
    // Each pass of the loop reads one header and then the value that belongs to it.
    while (parcel.dataPosition() < end)
    {
      int header = SafeParcelReader.zzao(parcel);
      switch (SafeParcelReader.zzbM(header))
      {
      // Headers whose id has no case here are passed to zzb instead of being stored in any field.
      default:
        SafeParcelReader.zzb(parcel, header);
        break;
      case 1:
        versionCode = SafeParcelReader.zzg(parcel, header);
        break;
      case 2:
        timeMillis = SafeParcelReader.zzi(parcel, header);
        break;
      case 4:
        stringField4 = SafeParcelReader.zzp(parcel, header);
        break;
      case 5:
        intField5 = SafeParcelReader.zzg(parcel, header);
        break;
      case 6:
        stringListField6 = SafeParcelReader.zzD(parcel, header);
        break;
      case 8:
        longField8 = SafeParcelReader.zzi(parcel, header);
        break;
      case 10:
        stringField10 = SafeParcelReader.zzp(parcel, header);
        break;
      case 11:
        eventType = SafeParcelReader.zzg(parcel, header);
        break;
      case 12:
        stringField12 = SafeParcelReader.zzp(parcel, header);
        break;
      case 13:
        stringField13 = SafeParcelReader.zzp(parcel, header);
        break;
      case 14:
        intField14 = SafeParcelReader.zzg(parcel, header);
        break;
      case 15:
        floatField15 = SafeParcelReader.zzl(parcel, header);
        break;
      case 16:
        longField16 = SafeParcelReader.zzi(parcel, header);
      }
    }
    // The loop stops once the position reaches or passes end, so this only throws when the last
    // value read ran past end.
    if (parcel.dataPosition() != end)
      throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
    // The argument order differs from the id order: timeMillis (id 2) is second, eventType (id 11)
    // is third, and stringField4 (id 4) is fourth. Keep this order matched to WakeLockEvent's
    // constructor when adding fields.
    return new WakeLockEvent(versionCode, timeMillis, eventType, stringField4, intField5, stringListField6, stringField12, longField8, intField14, stringField10, stringField13, floatField15, longField16);
  }

  /**
   * The returned array has the requested length and every element is null.
   */
  public WakeLockEvent[] zzbZ(int size)
  {
    return new WakeLockEvent[size];
  }
}
