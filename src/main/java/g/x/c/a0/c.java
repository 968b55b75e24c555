package g.x.c.a0;

/**
 * KMappedMarker を拡張するマーカーインターフェース
 */
public interface c extends KMappedMarker {
}
