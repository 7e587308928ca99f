package lv.lu.mii.metaclipse.model.general;

/** Command that selects. */
public interface SelectCommand extends Command {
}
