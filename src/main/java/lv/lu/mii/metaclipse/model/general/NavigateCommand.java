package lv.lu.mii.metaclipse.model.general;

/** Command that navigates. */
public interface NavigateCommand extends Command {
}
