package df;

/**
 * H5 桥 saveImagesWithQr 传来的一张图片的信息; 本应用不读其中字段
 */
public class QrImageInfo {
}
