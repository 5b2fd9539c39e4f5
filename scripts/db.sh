#!/usr/bin/env bash
# Installs MariaDB from Debian's packages where missing, starts it, and creates the crm database
# with the user of application.properties.
set -euo pipefail
if ! command -v mariadbd >/dev/null 2>&1; then
  sudo_cmd=""; [ "$(id -u)" -eq 0 ] || sudo_cmd="sudo"
  $sudo_cmd apt-get update -qq
  DEBIAN_FRONTEND=noninteractive $sudo_cmd apt-get install -y -qq mariadb-server >/dev/null
fi
if ! mariadb-admin ping >/dev/null 2>&1; then
  (service mariadb start || service mysql start) >/dev/null 2>&1 || (mysqld_safe >/dev/null 2>&1 &)
  for _ in $(seq 1 60); do mariadb-admin ping >/dev/null 2>&1 && break; sleep 1; done
fi
mariadb -e "CREATE DATABASE IF NOT EXISTS crm DEFAULT CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'crm'@'localhost' IDENTIFIED BY 'crm';
CREATE USER IF NOT EXISTS 'crm'@'127.0.0.1' IDENTIFIED BY 'crm';
GRANT ALL ON crm.* TO 'crm'@'localhost';
GRANT ALL ON crm.* TO 'crm'@'127.0.0.1';"
