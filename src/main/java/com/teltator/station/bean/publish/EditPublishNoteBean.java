/*
 * Moves a note being edited across Android Parcel boundaries: its module, grade, label strings,
 * type, needed value, title, id and content pieces. writeToParcel and the protected Parcel
 * constructors must read fields in exactly the order and types they were written. The nested
 * content bean follows the same rule, so the outer list can be rebuilt through its CREATOR.
 */
package com.teltator.station.bean.publish;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class EditPublishNoteBean implements Parcelable {

    public int moduleId;
    public String moduleName;
    public int gradeId;
    public String labelIdArr;
    public String labelNameArr;
    public int noteType;
    public int needLightningVal;
    public String nodeTitle;
    public int noteId;

    public List<NoteContentBean> noteContentList;

    public static class NoteContentBean implements Parcelable {

        public int contentType;
        public String contentVal;
        public int sort;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.contentType);
            dest.writeString(this.contentVal);
            dest.writeInt(this.sort);
        }

        public NoteContentBean() {
        }

        /**
         * Reads int, string, int in the same order writeToParcel writes them; reordering either
         * side silently shifts values into the wrong fields.
         */
        protected NoteContentBean(Parcel in) {
            this.contentType = in.readInt();
            this.contentVal = in.readString();
            this.sort = in.readInt();
        }

        /**
         * Parcel uses this static CREATOR to rebuild elements, including when the outer bean calls
         * createTypedArrayList.
         */
        public static final Parcelable.Creator<NoteContentBean> CREATOR = new Parcelable.Creator<NoteContentBean>() {
            @Override
            public NoteContentBean createFromParcel(Parcel source) {
                return new NoteContentBean(source);
            }

            @Override
            public NoteContentBean[] newArray(int size) {
                return new NoteContentBean[size];
            }
        };
    }

    public EditPublishNoteBean() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.moduleId);
        dest.writeString(this.moduleName);
        dest.writeInt(this.gradeId);
        dest.writeString(this.labelIdArr);
        dest.writeString(this.labelNameArr);
        dest.writeInt(this.noteType);
        dest.writeInt(this.needLightningVal);
        dest.writeString(this.nodeTitle);
        dest.writeInt(this.noteId);
        // Written last, as a count followed by each element; a null list is written as a count of
        // -1.
        dest.writeTypedList(this.noteContentList);
    }

    protected EditPublishNoteBean(Parcel in) {
        this.moduleId = in.readInt();
        this.moduleName = in.readString();
        this.gradeId = in.readInt();
        this.labelIdArr = in.readString();
        this.labelNameArr = in.readString();
        this.noteType = in.readInt();
        this.needLightningVal = in.readInt();
        this.nodeTitle = in.readString();
        this.noteId = in.readInt();
        // Must stay last to match the write order; a -1 count yields null rather than an empty
        // list.
        this.noteContentList = in.createTypedArrayList(NoteContentBean.CREATOR);
    }

    public static final Parcelable.Creator<EditPublishNoteBean> CREATOR = new Parcelable.Creator<EditPublishNoteBean>() {
        @Override
        public EditPublishNoteBean createFromParcel(Parcel source) {
            return new EditPublishNoteBean(source);
        }

        @Override
        public EditPublishNoteBean[] newArray(int size) {
            return new EditPublishNoteBean[size];
        }
    };
}
