/*
 * Game settings carried between activities as a Parcelable. Both players and who starts are
 * written as Serializable values and read back in the same order. socketGame is static, so it is
 * shared by the whole process and not carried in the parcel.
 */
package com.dalvozo.morabaraba.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalvozo.morabaraba.Model.SocketGame;

public class Options implements Parcelable {

    public enum Color {
        WHITE,
        BLACK
    }

    public static SocketGame socketGame;

    public Player playerWhite = new Player();
    public Player playerBlack = new Player();
    public Color whoStarts = Color.WHITE;

    public Options() {
    }

    /**
     * Must read the fields in exactly the order writeToParcel writes them.
     */
    private Options(Parcel in) {
        playerWhite = (Player) in.readSerializable();
        playerBlack = (Player) in.readSerializable();
        whoStarts = (Color) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(playerWhite);
        dest.writeSerializable(playerBlack);
        dest.writeSerializable(whoStarts);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Options> CREATOR = new Creator<Options>() {
        @Override
        public Options createFromParcel(Parcel in) {
            return new Options(in);
        }

        @Override
        public Options[] newArray(int size) {
            return new Options[size];
        }
    };
}
