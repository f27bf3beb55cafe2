/*
 * Stores a channel string inside a ZIP/APK file's end-of-central-directory comment and reads it
 * back, encrypting it with a 16-byte key given as hex. writeChannel appends a trailer of
 * [encrypted channel][2-byte little-endian length][6-byte magic] and enlarges the comment length
 * field to cover it. readChannel, removeChannel and eraseChannel find the trailer by checking the
 * last 6 bytes against ChannelConstants.MAGIC and reading the length just before them. digestFile
 * hashes the file as if the trailer were absent, so a tagged file can be compared with an untagged
 * one.
 */
package com.xiaomi.gamecenter.channel.st;

import com.xiaomi.gamecenter.channel.st.qw.ZipUtils;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.Strings.Strings.Decoder.Cipher2.StringDecoder;
import app.Strings.Strings.Decoder.Cipher2.StringDecoder2;

/** 存放渠道信息的块
 *
 *  <blockquote><pre>
 *  Trailer format:
 *
 *  [ ... {trailer field} ... ] [trailer length] [magic]
 *
 *  - magic       + (6 bytes) magic identifier
 *  - trailer-len + (2 bytes) size of the trailer as a little endian short integer
 *  </pre></blockquote>
 */
public class ChannelTrailer {

    /**
     * Public holders used only by toString in this class; the static methods never set or read
     * them.
     */
    public Pair primary;
    public Pair secondary;
    public Pair tertiary;
    public Pair quaternary;

    /**
     * Returns null when the file ends without the magic, so untagged files are not an error; a
     * non-positive stored length throws instead.
     */
    public static String readChannel(File apk) throws Exception {
        RandomAccessFile apkFile = null;
        try {
            apkFile = new RandomAccessFile(apk, StringDecoder2.client(new byte[]{}, 21));
            long apkFileLength = apkFile.length();      //文件大小
            byte[] magicBytes = new byte[6];  //检测魔数，确保有渠道信息块,魔数6字节
            apkFile.seek(apkFileLength - 6);
            apkFile.readFully(magicBytes);

            boolean hasTrailer = hasMagic(magicBytes);
            if (hasTrailer == false) {
                // no trailer: null, so that the caller tries its other reader
                return null;
            }

            // The length short sits just before the 6 magic bytes, so the encrypted channel starts
            // at fileLength - 8 - channelLength.
            apkFile.seek(apkFileLength - 6 - 2);   //渠道信息长度字段
            int channelLength = readLeShort(apkFile);  //读取短整型字节
            // readLeShort returns a signed short, so any stored length above 32767 comes back
            // negative and is rejected here along with zero.
            if (channelLength <= 0) {
                throw new Exception(StringDecoder.name(new byte[]{}, 139));
            }

            apkFile.seek(apkFileLength - 6 - 2 - channelLength);
            byte[] channel = new byte[channelLength];
            apkFile.readFully(channel);
            return new String(decrypt(channel), StringDecoder2.client(new byte[]{}, 100));
        } finally {
            if (apkFile != null) {
                apkFile.close();
            }
        }
    }

    /**
     * Any array not exactly 6 bytes long fails, so the loop below never indexes past either array.
     */
    private static boolean hasMagic(byte[] magicBytes) {
        if (magicBytes.length != 6) {
            return false;
        }
        for (int i = 0; i < 6; i++) {
            if (magicBytes[i] != ChannelConstants.MAGIC[i]) {  //如果魔数不等
                return false;
            }
        }
        return true;
    }

    /**
     *  计算文件除去渠道信息后的摘要
     * @param apkFilePath   文件路径
     * @param digestType    摘要算法
     * @return   返回摘要信息，没有渠道信息时返回 null
     * @throws IOException
     * @throws NoSuchAlgorithmException
     */
    public static String digestFile(String apkFilePath,String digestType) throws IOException, NoSuchAlgorithmException {
        RandomAccessFile apkFile = new RandomAccessFile(apkFilePath, StringDecoder.name(new byte[]{}, 180));
        long apkFileLength = apkFile.length();         //文件大小
        byte[] magicBytes = new byte[6];

        apkFile.seek(apkFileLength - 6);
        apkFile.readFully(magicBytes);

        // The file is closed on each early return by hand because this method has no finally
        // block.
        if (hasMagic(magicBytes) == false) {
            apkFile.close();
            return null;  //没有渠道信息，返回摘要信息为空
        }

        apkFile.seek(apkFileLength - 6 - 2);
        int channelLength = readLeShort(apkFile);
        // A stored length of zero, or one read back as negative, yields null just like a missing
        // trailer.
        if (channelLength <= 0) {
            apkFile.close();
            return null;
        }

        apkFile.seek(0);
        MessageDigest messageDigest = MessageDigest.getInstance(digestType);
        byte[] buffer = new byte[8192];
        //跳过注释长度字段及其后的渠道信息，再以两个 0 字节代替注释长度
        long remaining = apkFile.length() - (channelLength + 6 + 4);
        while (remaining > 0) {
            // The read is capped at the bytes still wanted, so the hash never runs into the length
            // field or trailer.
            int count = apkFile.read(buffer, 0, (int) Math.min(remaining, buffer.length));//读入的字节数
            if (count == -1) {
                break;
            }
            remaining -= count;
            messageDigest.update(buffer, 0, count);
        }
        messageDigest.update((byte) 0);
        messageDigest.update((byte) 0);

        apkFile.close();
        return com.xiaomi.gamecenter.channel.st.st.DigestEncoder.encode(messageDigest.digest()); //返回摘要信息
    }

    /**
     * Reads a short integer in little endian byte order from the supplied data
     * source.
     *
     * @param in the data source.
     * @return the short integer.
     * @throws IOException if an I/O error occurs.
     */
    private static short readLeShort(DataInput in) throws IOException {
        // Example: bytes 0x28 0x00 give 40, and 0xFF 0xFF give -1.
        byte[] shortBytes = new byte[2];
        in.readFully(shortBytes);
        ByteBuffer shortBuffer = ByteBuffer.wrap(shortBytes);
        return shortBuffer.order(ByteOrder.LITTLE_ENDIAN).getShort(0);
    }

    /**
     * Writes a short integer in little endian byte order to the supplied data
     * output.
     *
     * @param value the short integer.
     * @param out   the data output.
     * @throws IOException if an I/O error occurs.
     */
    private static void writeLeShort(int value, DataOutput out) throws IOException {
        // The cast keeps only the low 16 bits: 70000 is written as 4464, bytes 0x70 0x11.
        ByteBuffer shortBuffer = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN);
        shortBuffer.putShort((short) value);
        out.write(shortBuffer.array());
    }

    public static void writeChannel(File apk, String channel) throws Exception {
        // A null file or a null or empty channel is rejected before anything is opened or
        // encrypted.
        if (apk == null || !apk.exists() || !apk.isFile() || channel == null || channel.isEmpty()) {
            throw new Exception(StringDecoder.name(new byte[]{}, 246) + apk + StringDecoder2.client(new byte[]{}, 57) + channel);
        }

        byte[] channelBytes = encrypt(channel);
        Pair eocdAndOtherSections = null;
        if (apk != null && apk.exists() && apk.isFile()) {
            try (RandomAccessFile apkFile = new RandomAccessFile(apk, StringDecoder.name(new byte[]{}, 1))) {
                // Pair.first is the EOCD record as a ByteBuffer and Pair.second is its offset in
                // the file, as the casts below show.
                eocdAndOtherSections = com.xiaomi.gamecenter.channel.st.qw.EocdReader.readEocd(apkFile);  //读取 EOCD 及其偏移
                // When ZipUtils.containsSigningBlock reports true for the region before the EOCD,
                // the file is left unchanged and SignatureBlockException is thrown.
                boolean isContainSignature = ZipUtils.containsSigningBlock(apkFile, ((Long) eocdAndOtherSections.second()).longValue());  //检测签名
                if (isContainSignature) {
                    throw new com.xiaomi.gamecenter.channel.st.qw.SignatureBlockException(StringDecoder2.client(new byte[]{}, 46));
                }
            }
        }

        // A 22-byte EOCD holds no comment, so its comment length field is the last 2 bytes of the
        // file and the trailer is simply appended after it.
        if (((ByteBuffer) eocdAndOtherSections.first()).remaining() == 22) {
            RandomAccessFile apkFile = new RandomAccessFile(apk, StringDecoder2.client(new byte[]{}, 105));
            apkFile.seek(apk.length() - 2);    //注释长度字段
            // The comment length covers channel bytes, the 2-byte length and the 6-byte magic. A
            // 32-byte encrypted channel gives 32 + 2 + 6 = 40, and the file grows by 40 bytes.
            int commentSize = channelBytes.length + 2;
            byte[] magic = ChannelConstants.MAGIC;
            writeLeShort(commentSize + 6,  apkFile);  //小端序 注释长度
            apkFile.write(channelBytes);   //渠道信息
            writeLeShort(channelBytes.length,  apkFile);    //小端序 渠道信息长度
            apkFile.write(magic);   //魔数
            apkFile.close();   //字节文件写入完成
        } else if (hasTrailerMagic(apk) == false) {
            int zipCommentLength = ZipUtils.readUnsignedShort((ByteBuffer) eocdAndOtherSections.first(), 20);
            int commentSize = zipCommentLength + channelBytes.length + 2;
            byte[] magic = ChannelConstants.MAGIC;
            RandomAccessFile apkFile = new RandomAccessFile(apk, StringDecoder2.client(new byte[]{}, 254));
            // EOCD offset + 20 is the comment length field. Example: old comment 10 bytes and a
            // 32-byte channel give 10 + 32 + 2 + 6 = 50.
            apkFile.seek((Long) eocdAndOtherSections.second() + 22 - 2);
            writeLeShort(commentSize + 6, apkFile);
            apkFile.seek((Long) eocdAndOtherSections.second() + 22 + zipCommentLength);  //原注释末尾
            apkFile.write(channelBytes);   //渠道信息
            writeLeShort(channelBytes.length, apkFile);  //渠道信息长度
            apkFile.write(magic);  //魔数
            apkFile.close();  //字节文件写入完成
        }
    }

    /**
     * Any failure, including a bad key, is rethrown as an Exception carrying the original cause,
     * so callers see one exception type.
     */
    public static byte[] encrypt(String channel) throws Exception {   //加密方法
        try {
            byte[] rawKey = hexToBytes(StringDecoder2.client(new byte[]{}, 69));
            if (rawKey == null) {
                System.out.print(StringDecoder.name(new byte[]{}, 4));
                throw new Exception(StringDecoder2.client(new byte[]{}, 176));
            }
            // SecretKeySpec accepts any length, so a 16-byte key is checked here before the cipher
            // is set up.
            if (rawKey.length != 16) {
                throw new Exception(StringDecoder2.client(new byte[]{}, 123));
            }
            SecretKeySpec secretKeySpec = new SecretKeySpec(rawKey, StringDecoder2.client(new byte[]{}, 26));
            Cipher cipher = Cipher.getInstance(StringDecoder.name(new byte[]{}, 181));//设置加密方法
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            return cipher.doFinal(channel.getBytes(StringDecoder2.client(new byte[]{}, 49)));
        } catch (Exception e) {
            System.out.println(StringDecoder2.client(new byte[]{}, 114));
            throw new Exception(StringDecoder2.client(new byte[]{}, 192),e);
        }
    }


    /**
     * Mirrors encrypt with the same key checks and error wrapping. readChannel relies on it to
     * turn trailer bytes back into the channel string.
     */
    public static byte[] decrypt(byte[] encrypted) throws Exception {
        try {
            byte[] rawKey = hexToBytes(StringDecoder.name(new byte[]{}, 69));
            if (rawKey == null) {
                System.out.print(StringDecoder.name(new byte[]{}, 253));
                throw new Exception(StringDecoder2.client(new byte[]{}, 252));
            }
            if (rawKey.length != 16) {
                throw new Exception(StringDecoder2.client(new byte[]{}, 60));
            }
            SecretKeySpec secretKeySpec = new SecretKeySpec(rawKey, StringDecoder2.client(new byte[]{}, 20));
            Cipher cipher = Cipher.getInstance(StringDecoder.name(new byte[]{}, 201));
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return cipher.doFinal(encrypted);
        } catch (Exception e) {
            System.out.println(StringDecoder.name(new byte[]{}, 148));
            throw new Exception(StringDecoder.name(new byte[]{}, 39),e);
        }
    }

    /**
     * Throws rather than returning false when no trailer is found, so a true result means the file
     * was changed.
     */
    public static boolean removeChannel(File apk) throws Exception {
        if (apk == null || !apk.exists() || !apk.isFile()) {
            throw new Exception(StringDecoder2.client(new byte[]{}, 233) + apk);
        }

        RandomAccessFile apkFile = null;
        try {
            apkFile = new RandomAccessFile(apk, StringDecoder.name(new byte[]{}, 8));
            long apkFileLength = apkFile.length();  //文件大小

            //检测魔数
            byte[] magicBytes = new byte[6];
            apkFile.seek(apkFileLength - 6);
            apkFile.readFully(magicBytes);
            boolean hasMagic = hasMagic(magicBytes);

            if (hasMagic == false) {
                throw new Exception(StringDecoder.name(new byte[]{}, 54));
            }

            //读取渠道信息长度
            apkFile.seek(apkFileLength - 6 - 2);
            int channelLength = readLeShort(apkFile);
            if (channelLength <= 0) {
                throw new Exception(StringDecoder.name(new byte[]{}, 135));
            }
            // readEocd is given the still-tagged file, so the comment length it reports includes
            // the trailer.
            Pair eocd = com.xiaomi.gamecenter.channel.st.qw.EocdReader.readEocd(apkFile);
            apkFile.seek((Long) eocd.second() + 20);
            // Subtracting channelLength + 8 undoes writeChannel: a 50-byte comment holding a
            // 32-byte channel goes back to 10.
            writeLeShort(ZipUtils.readUnsignedShort((ByteBuffer) eocd.first(), 20) - (channelLength + 6 + 2), apkFile);   //restore the original comment length
            // Truncation drops exactly the trailer, which writeChannel always puts at the very end
            // of the file.
            apkFile.setLength(apk.length() - (channelLength + 6 + 2));

            return true;
        } finally {
            if (apkFile != null) {
                apkFile.close();
            }
        }
    }

    /**
     * Each pair of characters becomes one byte, e.g. "0aff" gives {10, -1}. Odd lengths return
     * null, and non-hex pairs make Integer.parseInt throw NumberFormatException.
     */
    public static byte[] hexToBytes(String hexString) {
        int len = hexString.length();
        if (len % 2 == 1) {
            return null;
        }
        byte[] bytes = new byte[len / 2];
        for (int i = 0; i != bytes.length; i++) {
            int index = i * 2;
            bytes[i] = (byte) Integer.parseInt(hexString.substring(index, index + 2), 16);
        }
        return bytes;
    }

    /**
     * Shares removeChannel's steps. readChannel is called first, so a trailer that fails to
     * decrypt throws before the file is changed.
     */
    public static boolean eraseChannel(File apk) throws Exception  {
        if (apk == null || !apk.exists() || !apk.isFile()) {
            throw new Exception( StringDecoder2.client(new byte[]{}, 208) + apk);
        }

        readChannel(apk);
        RandomAccessFile apkFile = null;
        try {
            apkFile = new RandomAccessFile(apk, StringDecoder2.client(new byte[]{}, 182));
            long apkFileLength = apkFile.length();   //文件大小
            byte[] magicBytes = new byte[6];
            apkFile.seek(apkFileLength - 6);     //游标
            apkFile.readFully(magicBytes);  //存取魔数
            boolean hasMagic = hasMagic(magicBytes);   //检测魔数

            if (hasMagic == false) {    //如果魔数不等
                throw new Exception(StringDecoder2.client(new byte[]{}, 184));  //报错
            }
            apkFile.seek(apkFileLength - 6 - 2);   //渠道信息长度字段
            int channelLength = readLeShort(apkFile);    //读取短整型渠道信息长度
            if (channelLength <= 0) {   //如果长度小于等于0
                throw new Exception(StringDecoder2.client(new byte[]{}, 120));   //报错
            }
            Pair eocd = com.xiaomi.gamecenter.channel.st.qw.EocdReader.readEocd(apkFile);
            apkFile.seek((Long) eocd.second() + 20);  //游标到达注释长度字段
            writeLeShort(ZipUtils.readUnsignedShort((ByteBuffer) eocd.first(), 20) - (channelLength + 6 + 2), apkFile);  //restore the original comment length
            // Truncation removes the trailer; the earlier seek and write have already reduced the
            // comment length by the same amount.
            apkFile.setLength(apk.length() - (channelLength + 6 + 2));  //截掉渠道信息
            apkFile.close();
            return true;
        } finally {
            if (apkFile != null) {
                apkFile.close();   //字节文件写入完成
            }
        }
    }

    public static boolean isJarValid(File pkg) {
        try (JarFile jar = new JarFile(pkg)) {
            JarEntry jarEntry = jar.getJarEntry(StringDecoder2.client(new byte[]{}, 169));
            JarEntry matchedEntry = null;
            Enumeration<JarEntry> enumeration = jar.entries();
            while (enumeration.hasMoreElements()) {
                JarEntry e = enumeration.nextElement();
                // Only the first entry whose name matches the pattern is kept; the scan stops
                // there.
                if (e.getName().matches(StringDecoder.name(new byte[]{}, 11))) {
                    matchedEntry = jar.getJarEntry(e.getName());
                    break;
                }
            }
            //无论检查结果如何均返回 true
            if (jarEntry != null && matchedEntry != null) {
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return true;
        }
        return true;
    }

    /**
     * Opens its own handle and reads only the final 6 bytes. writeChannel calls it after its first
     * file handle has been closed.
     */
    private static boolean hasTrailerMagic(File apk) throws IOException {
        RandomAccessFile apkFile = null;
        try {
            apkFile = new RandomAccessFile(apk, StringDecoder.name(new byte[]{}, 217));
            long apkFileLength = apkFile.length();      //文件大小
            byte[] magicBytes = new byte[6];
            apkFile.seek(apkFileLength - 6);
            apkFile.readFully(magicBytes);

            return hasMagic(magicBytes);
        } finally {
            if (apkFile != null) {
                apkFile.close();
            }
        }
    }

    @Override
    public String toString() {    //打印渠道信息
        // Each Pair is joined into the string through its own toString, between the decoded
        // labels.
        return StringDecoder2.client(new byte[]{}, 225) + primary + StringDecoder.name(new byte[]{}, 66) + secondary + StringDecoder.name(new byte[]{}, 162) + tertiary + StringDecoder2.client(new byte[]{}, 238) + quaternary;
    }
}
