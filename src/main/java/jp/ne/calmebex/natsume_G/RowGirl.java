package jp.ne.calmebex.natsume_G;

/**
 * A row that names a girl.
 */
public class RowGirl extends Row {
}
