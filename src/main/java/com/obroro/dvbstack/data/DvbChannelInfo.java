/*
 * Holds one channel's identifiers, PIDs, names, flags and two counted lists, and flattens them
 * into a Parcel as a fixed run of ints and strings. The bouquet list and the stream list are each
 * preceded by their count, and readFromParcel rebuilds the arrays from those counts. The write and
 * read sequences must therefore stay field-for-field identical. CREATOR is the Parcelable entry
 * point: it builds an empty object and calls readFromParcel. The inner DVBStreamInfo serialises
 * one elementary stream inside the channel record, and DVB_STREAM_TYPE_E names the numeric stream
 * type codes.
 */
package com.obroro.dvbstack.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * @description: dvb program info
 */
public class DvbChannelInfo implements DvbDataBase {
    public int progID;
    public int tpID;
    public int logicNO;/*逻辑频道号*/
    public int tsID;/*ts id*/
    public int orgNetId;
    public int serviceID;/*节目号*/
    public int channelType;/*节目类型:TV/RADIO*/
    public int category;
    public int caFlag;
    public int pmtPid;
    public int pcrPid;/*节目的pcr PID*/
    public int videoPid;/*节目的视频PID*/
    public int videoType;/*视频格式类型*/
    public int audioPid; /*当前选中的音频PID*/
    public int audioType; /*音频格式类型*/
    public int txtPid;   /*Tele TXT的PID*/
    public int subtitlePid;  /*subtt的PID*/
    public int caSystemID;/*节目的条件接收系统ID*/
    public String strChannelName;/*节目名*/
    public String strProviderName;/*运营商名称*/
    public int audioTrack; /*音轨*/
    /**
     * Number of entries writeToParcel takes from pBouquetId. It must not exceed the array's
     * length, and when it is above 0 the array must be non-null, or writing throws.
     */
    public int bouquetIdNumb;
    public int[] pBouquetId;
    public int eitScheduleFlag;/*EIT schedule 信息的有无标志*/
    public int eitPresentFollowingFlag;/*EIT present/following 信息的有无标志*/
    public int runStatus;/*running status*/
    public int isDelete; /*是否逻辑删除*/
    public int isFavorite;//是否收藏
    public int isLocked;
    public int isSkiped;
    public int isHide;   /*是否隐藏*/
    public int selectFlag;/*TV/RADIO 可选标志*/
    public int deltVolume;
    public int supportPlaybacke; /*是否支持回看*/
    public int streamNum;       /*组件流个数，audio, subtitle等*/
    /**
     * Must hold at least streamNum non-null entries before writeToParcel, since each one is
     * written in turn.
     */
    public DVBStreamInfo[] pStream;
    /**
     * Always the final int of the record; both methods handle it after the stream list.
     */
    public int reserved;

    /**
     * Writes the fields in declaration order, with each array preceded by its count; for example,
     * bouquetIdNumb 2 with ids {5, 9} writes 2, 5, 9 just before eitScheduleFlag.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(progID);
        dest.writeInt(tpID);
        dest.writeInt(logicNO);
        dest.writeInt(tsID);
        dest.writeInt(orgNetId);
        dest.writeInt(serviceID);
        dest.writeInt(channelType);
        dest.writeInt(category);
        dest.writeInt(caFlag);
        dest.writeInt(pmtPid);
        dest.writeInt(pcrPid);
        dest.writeInt(videoPid);
        dest.writeInt(videoType);
        dest.writeInt(audioPid);
        dest.writeInt(audioType);
        dest.writeInt(txtPid);
        dest.writeInt(subtitlePid);
        dest.writeInt(caSystemID);
        // Strings go through the DvbDataUtils helpers on both sides, so the writer and reader use
        // the same string encoding.
        DvbDataUtils.writeStringToParcel(dest, strChannelName);
        DvbDataUtils.writeStringToParcel(dest, strProviderName);
        dest.writeInt(audioTrack);
        dest.writeInt(bouquetIdNumb);
        for (int i = 0; i < bouquetIdNumb; i++) {
            dest.writeInt(pBouquetId[i]);
        }
        dest.writeInt(eitScheduleFlag);
        dest.writeInt(eitPresentFollowingFlag);
        dest.writeInt(runStatus);
        dest.writeInt(isDelete);
        dest.writeInt(isFavorite);
        dest.writeInt(isLocked);
        dest.writeInt(isSkiped);
        dest.writeInt(isHide);
        dest.writeInt(selectFlag);
        dest.writeInt(deltVolume);
        dest.writeInt(supportPlaybacke);

        dest.writeInt(streamNum);
        for (int i = 0; i < streamNum; i++) {
            // Each stream writes its five fields inline with flags 0 rather than as a nested
            // Parcelable; the reader mirrors this by calling readFromParcel on a fresh
            // DVBStreamInfo.
            pStream[i].writeToParcel(dest, 0);
        }
        dest.writeInt(reserved);
    }

    /**
     * Overwrites every scalar field. The two arrays are replaced only when their counts allow, so
     * reading into a reused object can leave an old array in place when a count is 0.
     */
    @Override
    public void readFromParcel(Parcel source) {
        progID = source.readInt();
        tpID = source.readInt();
        logicNO = source.readInt();
        tsID = source.readInt();
        orgNetId = source.readInt();
        serviceID = source.readInt();
        channelType = source.readInt();
        category = source.readInt();
        caFlag = source.readInt();
        pmtPid = source.readInt();
        pcrPid = source.readInt();
        videoPid = source.readInt();
        videoType = source.readInt();
        audioPid = source.readInt();
        audioType = source.readInt();
        txtPid = source.readInt();
        subtitlePid = source.readInt();
        caSystemID = source.readInt();
        strChannelName = DvbDataUtils.readStringFromParcel(source);
        strProviderName = DvbDataUtils.readStringFromParcel(source);
        audioTrack = source.readInt();
        bouquetIdNumb = source.readInt();
        // IDs are read only when the count is 1 to 255. For example, a count of 3 allocates int[3]
        // and reads three ints, while a count of 0 matches a writer that wrote no IDs and leaves
        // pBouquetId untouched (null on a new object).
        if (bouquetIdNumb > 0 && bouquetIdNumb < 256) {
            pBouquetId = new int[bouquetIdNumb];
            for (int i = 0; i < bouquetIdNumb; i++) {
                pBouquetId[i] = source.readInt();
            }
        }
        eitScheduleFlag = source.readInt();
        eitPresentFollowingFlag = source.readInt();
        runStatus = source.readInt();
        isDelete = source.readInt();
        isFavorite = source.readInt();
        isLocked = source.readInt();
        isSkiped = source.readInt();
        isHide = source.readInt();
        selectFlag = source.readInt();
        deltVolume = source.readInt();
        supportPlaybacke = source.readInt();
        streamNum = source.readInt();
        // With a streamNum of 0 or less, nothing is read and pStream keeps its previous value.
        if (streamNum > 0) {
            pStream = new DVBStreamInfo[streamNum];
            for (int i = 0; i < streamNum; i++) {
                // DVBStreamInfo is an inner class, so this instance is bound to the channel being
                // read; code outside the class has to write channel.new DVBStreamInfo().
                pStream[i] = new DVBStreamInfo();
                DVBStreamInfo streamInfo=pStream[i];
                if (streamInfo!= null){
                    streamInfo.readFromParcel(source);
                }
            }
        }
        reserved = source.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Builds a DvbChannelInfo with the default constructor and fills it from the parcel; newArray
     * only allocates, leaving every slot null.
     */
    public static final Parcelable.Creator<DvbChannelInfo> CREATOR = new Parcelable.Creator<DvbChannelInfo>() {
        @Override
        public DvbChannelInfo createFromParcel(Parcel source) {
            DvbChannelInfo channelInfo = new DvbChannelInfo();
            channelInfo.readFromParcel(source);
            return channelInfo;
        }

        @Override
        public DvbChannelInfo[] newArray(int size) {
            return new DvbChannelInfo[size];
        }
    };

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DVBChannelInfo [");
        sb.append("progID=").append(progID);
        sb.append(", tpID=").append(tpID);
        sb.append(", logicNO=").append(logicNO);
        sb.append(", tsID=").append(tsID);
        sb.append(", orgNetId=").append(orgNetId);
        sb.append(", serviceID=").append(serviceID);
        sb.append(", channelType=").append(channelType);
        sb.append(", category=").append(category);
        sb.append(", caFlag=").append(caFlag);
        sb.append(", pmtPid=").append(pmtPid);
        sb.append(", pcrPid=").append(pcrPid);
        sb.append(", videoPid=").append(videoPid);
        sb.append(", videoType=").append(videoType);
        sb.append(", audioPid=").append(audioPid);
        sb.append(", audioType=").append(audioType);
        sb.append(", txtPid=").append(txtPid);
        sb.append(", subtitlePid=").append(subtitlePid);
        sb.append(", caSystemID=").append(caSystemID);
        sb.append(", strChannelName=").append(strChannelName);
        sb.append(", strProviderName=").append(strProviderName);
        sb.append(", audioTrack=").append(audioTrack);
        sb.append(", bouquetIdNumb=").append(bouquetIdNumb);
        // Arrays.toString prints null for an absent array, so toString works even before any
        // parcel has been read.
        sb.append(", pBouquetId=").append(Arrays.toString(pBouquetId));
        sb.append(", eitScheduleFlag=").append(eitScheduleFlag);
        sb.append(", eitPresentFollowingFlag=").append(eitPresentFollowingFlag);
        sb.append(", runStatus=").append(runStatus);
        sb.append(", isDelete=").append(isDelete);
        sb.append(", isFavorite=").append(isFavorite);
        sb.append(", isLocked=").append(isLocked);
        sb.append(", isSkiped=").append(isSkiped);
        sb.append(", isHide=").append(isHide);
        sb.append(", selectFlag=").append(selectFlag);
        sb.append(", deltVolume=").append(deltVolume);
        sb.append(", supportPlaybacke=").append(supportPlaybacke);
        sb.append(", streamNum=").append(streamNum);
        sb.append(", pStream=").append(Arrays.toString(pStream));
        sb.append(", reserved=").append(reserved);
        sb.append("]");
        return sb.toString();
    }

    /**
     * One elementary stream of the channel: its PID, type code, component tag, language and its
     * own conditional-access system ID. Instances are rebuilt through
     * DvbChannelInfo.readFromParcel, which creates each one before reading into it.
     */
    public class DVBStreamInfo implements Parcelable {
        int streamPid;
        /**
         * Held as a raw int, not as a DVB_STREAM_TYPE_E constant.
         */
        int streamType;
        int componentTag;
        String language;
        int caSystemID;

        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(streamPid);
            dest.writeInt(streamType);
            dest.writeInt(componentTag);
            DvbDataUtils.writeStringToParcel(dest, language);
            dest.writeInt(caSystemID);
        }

        public void readFromParcel(Parcel source) {
            streamPid = source.readInt();
            streamType = source.readInt();
            componentTag = source.readInt();
            language = DvbDataUtils.readStringFromParcel(source);
            caSystemID = source.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("DVBStreamInfo [");
            sb.append("streamPid=").append(streamPid);
            sb.append(", streamType=").append(streamType);
            sb.append(", componentTag=").append(componentTag);
            sb.append(", language=").append(language);
            sb.append(", caSystemID=").append(caSystemID);
            sb.append("]");
            return sb.toString();
        }
    }

    /**
     * dvb stream type
     */
    public enum DVB_STREAM_TYPE_E {
        /**
         * ordinal() equals the code only up to DVB_STREAM_AUDIO_AAC_RAW (18);
         * DVB_STREAM_VIDEO_H264 has ordinal 19 but code 0x1B (27), and DVB_STREAM_VIDEO_WM9 (0xEA)
         * comes before DVB_STREAM_AUDIO_WM9 (0xE6), so the code lives only in value.
         */
        DVB_STREAM_RESERVED(0x00), DVB_STREAM_VIDEO_MPEG1(0x01),    /*!<  1 MPEG-1 video  */
        DVB_STREAM_VIDEO_MPEG2(0x02),    /*!< 2 MPEG-2 video  */
        DVB_STREAM_AUDIO_MPEG1(0x03),    /*!< 3 MPEG-1 audio  */
        DVB_STREAM_AUDIO_MPEG2(0x04),    /*!< 4 MPEG-2 audio  */
        DVB_STREAM_PRIVATE_SECTIONS(0x05),    /*!<  5 private tables  */
        DVB_STREAM_PRIVATE_PES(0x06),    /*!< 6 packetized data containing private info */
        /*with descriptors in PES headers*/
        DVB_STREAM_MHEG(0x07),    /*!<  7 MHEG */
        DVB_STREAM_DSM_CC(0x08),    /*!< 8 DSM-CC */
        DVB_STREAM_TYPE_H2221(0x09),    /*!< 9 ITU_T H.222.1 */
        DVB_STREAM_TYPE_A(0x0A),    /*!< 10 ISO/IEC 13818_6 (DSM-CC) type A  */
        DVB_STREAM_TYPE_B(0x0B),    /*!< 11 ISO/IEC 13818_6 (DSM-CC) type B  */
        DVB_STREAM_TYPE_CC(0x0C),    /*!< 12 ISO/IEC 13818_6 (DSM-CC) type C  */
        DVB_STREAM_TYPE_D(0x0D),    /*!< 13 ISO/IEC 13818_6 (DSM-CC) type D  */
        DVB_STREAM_TYPE_AUX(0x0E),    /*!<  14 ISO/IEC 13818_1 (aux)  */
        DVB_STREAM_AUDIO_AAC_ADTS(0x0F),    /*!<  15 AAC AUDIO ADTS mode  */
        DVB_STREAM_VIDEO_MPEG4(0x10),    /*!<16 ISO/IEC 14496_2 (MPEG-4 video)*/
        DVB_STREAM_AUDIO_AAC_LATM(0x11),    /*!<17 ISO/IEC 14496_3 (MPEG-4 audio),LATM*/
        /*mode  */
        DVB_STREAM_AUDIO_AAC_RAW(0x12),     /*!< 18 AAC audio raw mode */
        DVB_STREAM_VIDEO_H264(0x1B),	     /*!< 27 h.264/AVC video */
        DVB_STREAM_VIDEO_HEVC(0x24),	     /*!< 36 h.265/HEVC video */
        DVB_STREAM_VIDEO_AVS(0x42),    /*!< 66 AVS video */
        DVB_STREAM_AUDIO_AVS(0x43),    /*!< 67 AVS audio */
        DVB_STREAM_AUDIO_AC3(0x6A),    /*!< 106 AC3 audio */
        DVB_STREAM_VIDEO_WM9(0xEA),    /*!< 234, WM9 video */
        DVB_STREAM_AUDIO_WM9(0xE6),    /*!< 230, WM9 audio */
        DVB_STREAM_AUDIO_EAC3(0x81),    /*!< 129  EAC3 audio */
        DVB_STREAM_AUDIO_DTS(0x85),    /*!< 133  DTS audio */
        DVB_STREAM_AUDIO_DRA(0xFD),    /*!< 253  DRA audio */
        DVB_STREAM_USER(0xFE);                 /*!< 0xFE~0xFF, user private*/

        /**
         * Set once by the constructor from each constant's argument.
         */
        private int value = 0;

        DVB_STREAM_TYPE_E(int value) {
            this.value = value;
        }
    }
}
