package g.x.c.a0;

/**
 * マーカーインターフェース
 */
public interface KMappedMarker {
}
