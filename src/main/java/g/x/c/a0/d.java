package g.x.c.a0;

/**
 * KMappedMarker を拡張するマーカーインターフェース
 */
public interface d extends KMappedMarker {
}
