#!/bin/sh
# Sets up the local MariaDB the program talks to (settings db_host, db_user, db_password):
#  - installs Debian's mariadb-server if it is absent, and starts the server if it is not running;
#  - sets sql_mode='' globally (the code's SQL needs it: no strict mode, no ANSI_QUOTES,
#    no ONLY_FULL_GROUP_BY), also for later restarts;
#  - creates the databases metaphor_repository, gmr_* and Bijankhan with their tables (db/*.sql);
#  - creates the account conf/settings.txt names (db_user / db_password) with rights on them;
#  - loads demo data, db/demo*.sql, when such files are present (in name order).
# It can run again at any time: nothing that exists is dropped or changed.
set -e

ROOT=$(cd "$(dirname "$0")/.." && pwd)
SETTINGS="$ROOT/conf/settings.txt"

setting() {
	v=$(sed -n "s/^[[:space:]]*$1[[:space:]]*=[[:space:]]*//p" "$SETTINGS" 2>/dev/null | tail -n 1 | sed 's/[[:space:]]*$//')
	if [ -n "$v" ]; then echo "$v"; else echo "$2"; fi
}
DB_USER=$(setting db_user remnd)
DB_PASSWORD=$(setting db_password remnd)

SUDO=""
if [ "$(id -u)" != 0 ] && command -v sudo >/dev/null 2>&1; then SUDO="sudo"; fi

# 1. the server program
if [ ! -x /usr/sbin/mariadbd ] && [ ! -x /usr/sbin/mysqld ]; then
	echo "db/setup.sh: installing mariadb-server"
	$SUDO apt-get update
	$SUDO env DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi
SERVER=/usr/sbin/mariadbd
[ -x "$SERVER" ] || SERVER=/usr/sbin/mysqld
CLIENT=$(command -v mariadb || command -v mysql)
ADMIN=$(command -v mariadb-admin || command -v mysqladmin)

# sql_mode='' for every later start of the server too
if [ -d /etc/mysql/mariadb.conf.d ]; then
	CNF=/etc/mysql/mariadb.conf.d/99-remnd.cnf
	if [ ! -f "$CNF" ]; then
		printf '# written by db/setup.sh: the program'"'"'s SQL needs an empty sql_mode\n[mysqld]\nsql_mode = ""\n' | $SUDO tee "$CNF" >/dev/null
	fi
fi

# 2. a running server
if ! $SUDO "$ADMIN" ping >/dev/null 2>&1; then
	echo "db/setup.sh: starting MariaDB"
	$SUDO mkdir -p /run/mysqld /var/log/mysql
	$SUDO chown mysql:mysql /run/mysqld /var/log/mysql 2>/dev/null || true
	if [ ! -d /var/lib/mysql/mysql ]; then
		$SUDO mariadb-install-db --user=mysql --datadir=/var/lib/mysql >/dev/null
	fi
	$SUDO start-stop-daemon --start --oknodo --background --exec "$SERVER" -- --user=mysql
	i=0
	until $SUDO "$ADMIN" ping >/dev/null 2>&1; do
		i=$((i + 1))
		if [ $i -gt 60 ]; then echo "db/setup.sh: MariaDB did not come up" >&2; exit 1; fi
		sleep 1
	done
fi

sql() { $SUDO "$CLIENT" --default-character-set=utf8mb4 "$@"; }

# 3. sql_mode, for the running server
sql -e "SET GLOBAL sql_mode = ''"

# 4. databases and tables
for f in metaphor_repository.sql gmr.sql bijankhan.sql; do
	sql < "$ROOT/db/$f"
done

# 5. the account the settings name, for connections over TCP (127.0.0.1) and the socket
U=$(printf '%s' "$DB_USER" | sed "s/'/''/g")
P=$(printf '%s' "$DB_PASSWORD" | sed "s/'/''/g")
for h in localhost 127.0.0.1; do
	sql -e "CREATE USER IF NOT EXISTS '$U'@'$h' IDENTIFIED BY '$P';
		ALTER USER '$U'@'$h' IDENTIFIED BY '$P';
		GRANT ALL PRIVILEGES ON metaphor_repository.* TO '$U'@'$h';
		GRANT ALL PRIVILEGES ON \`gmr\\_%\`.* TO '$U'@'$h';
		GRANT ALL PRIVILEGES ON Bijankhan.* TO '$U'@'$h';"
done
sql -e "FLUSH PRIVILEGES"

# 6. demo data, when present (loaded with metaphor_repository as the default database; a file may
#    USE another one; it should load again without harm,
#    e.g. with INSERT IGNORE or REPLACE)
for f in "$ROOT"/db/demo*.sql; do
	[ -f "$f" ] || continue
	echo "db/setup.sh: loading $(basename "$f")"
	sql metaphor_repository < "$f"
done

echo "db/setup.sh: MariaDB ready (databases metaphor_repository, gmr_*, Bijankhan; account $DB_USER)"
